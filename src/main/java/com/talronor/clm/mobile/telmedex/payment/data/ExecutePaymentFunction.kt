/*
 * Marks an enrolled card as having executed a payment and wraps that same mutated card in a
 * Single, so it can serve as a step that returns a SingleSource.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import io.reactivex.Single
import io.reactivex.SingleSource

internal object ExecutePaymentFunction : (TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard) -> SingleSource<out TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard> {

    override fun invoke(it: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard): SingleSource<out TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard> = it.apply {
        hasExecutedPayment = true
    }.let { enrolledCard -> Single.just(enrolledCard) }
}
