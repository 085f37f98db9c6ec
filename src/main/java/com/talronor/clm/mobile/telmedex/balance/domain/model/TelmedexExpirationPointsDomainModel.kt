/*
 * Holds a points amount with its date, as text and as a Long.
 */
package com.talronor.clm.mobile.telmedex.balance.domain.model

data class TelmedexExpirationPointsDomainModel(
    var date: String,
    var dateLong: Long,
    var point: Double
)
