/*
 * Realm-persisted record that holds the two payment identifiers and implements the data contract,
 * so callers can read it through the interface.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm

import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.TelmedexPaymentIdentifierDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexPaymentIdentifier(
    @PrimaryKey
    var id: Long = SINGLETON_ID,
    override var uuidEncryption: String = "",
    override var uuidApplication: String = ""
): RealmObject(), TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier
