/*
 * Stores identifiers in Realm as a RealmObject keyed by id. The class is open and every property
 * has a default because Realm needs a subclassable type with a no-argument constructor.
 * cardNeedsActivation defaults to true, while the other flags default to false.
 */
package com.talronor.clm.mobileapp.fulfillment.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Identifier(
        @PrimaryKey override var id: Long = 0,
        override var identifierNo: String = "",
        override var identifierTypeCode: String = "",
        override var status: String = "",
        override var statusName: String = "",
        override var isInWallet: Boolean = false,
        override var identifierTypeDescription: String = "",
        override var redemptionEnabled: Boolean = false,
        override var cardNeedsActivation: Boolean = true
) : RealmObject(), com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
