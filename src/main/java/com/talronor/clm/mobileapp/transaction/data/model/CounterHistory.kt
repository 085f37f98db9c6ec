/*
 * Read-only contract for a counter history record; only qualifying is nullable.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface CounterHistory {

    val auditCD: String
    val name: String
    val description: String
    val value: Long
    val changeValue: Double
    val qualifying: Boolean?
}
