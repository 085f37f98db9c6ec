/*
 * Same code-and-amount shape as MenuParameter, but without the text-formatting extension.
 */
package com.talronor.clm.mobileapp.core.data.model

interface OldMenuParameter {

    val amount: Long
    val code: String
}
