/*
 * Stores a user's enrolled cards and pending card enrollments in one realm object, using realm
 * lists so both collections are persisted with it.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model.realm

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexMethodsOfPayment(
    @PrimaryKey
    var id: Long = SINGLETON_ID,
    override var enrolledCards: RealmList<TelmedexPaymentEnrolledCard> = RealmList(),
    override var pendingCardEnrollments: RealmList<TelmedexPaymentPendingCardEnrollment> = RealmList()
): RealmObject(), TelmedexPaymentDataContract.TelmedexMethodsOfPayment
