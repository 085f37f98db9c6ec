/*
 * Stores wallet cards in Realm, implementing the shared card contract with the id as the unique
 * primary key.
 */
package com.talronor.clm.mobile.telmedex.wallet.data.model.realm

import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every parameter has a default, because Realm requires a subclassable type
 * with a no-argument constructor; a new card starts with id zero and empty strings.
 */
open class TelmedexCard(
        @PrimaryKey
        override var id: Long = 0,
        override var name: String? = "",
        override var number: String? = "",
        override var color1: String? = "",
        override var color2: String? = "",
        override var barcodeFormat: String? = ""
): RealmObject(), TelmedexWalletDataContract.TelmedexCard
