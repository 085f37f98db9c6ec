/*
 * Read-only point balance with a nullable mainBalance flag.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface TransactionPointBalance {
    val pointTypeName: String
    val points: Long
    val mainBalance: Boolean?
}
