/*
 * Read-only product line with code, domain, quantity, value and points.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface Product {
    val code: String
    val domain: String
    val quantity: Double
    val value: Double
    val points: Long
}
