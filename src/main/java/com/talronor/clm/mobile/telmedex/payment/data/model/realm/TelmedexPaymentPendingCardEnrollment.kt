/*
 * Stores a card enrollment that is still pending in Realm, keyed by mopId. The class is open and
 * every field has a default, so Realm can build it without arguments.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model.realm

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexPaymentPendingCardEnrollment(
    @PrimaryKey
    override var mopId: Long = 0,

    override var mobileTrnId: Long = 0,

    override var status: String = "",

    override var ccvPayUrl: String = ""

) : RealmObject(), TelmedexPaymentDataContract.TelmedexPaymentPendingCardEnrollment
