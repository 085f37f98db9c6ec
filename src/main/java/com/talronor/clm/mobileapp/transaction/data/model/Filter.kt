/*
 * Exposes a read-only label and value.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface Filter {
    val label: String
    val value: String
}
