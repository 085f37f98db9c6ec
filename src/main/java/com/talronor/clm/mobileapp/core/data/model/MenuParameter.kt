/*
 * Menu entries pair a code with a Long amount; getAmount returns that amount as decimal text.
 */
package com.talronor.clm.mobileapp.core.data.model

interface MenuParameter {
    val code: String
    val amount: Long
}

fun MenuParameter.getAmount(): String{
    return amount.toString()
}
