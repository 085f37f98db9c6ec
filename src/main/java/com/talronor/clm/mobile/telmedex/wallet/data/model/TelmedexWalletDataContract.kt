/*
 * Defines the card shape shared across layers: a read-only id plus mutable, nullable text fields.
 */
package com.talronor.clm.mobile.telmedex.wallet.data.model

interface TelmedexWalletDataContract {

    interface TelmedexCard {
        val id: Long
        var name: String?
        var number: String?
        var color1: String?
        var color2: String?
        var barcodeFormat: String?
    }
}
