/*
 * Marks an enrolled card as selected and emits that same mutated card from a Single. It neither
 * saves the change nor clears other cards; DeselectIfNeededFunction clears the earlier selection.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import io.reactivex.Single
import io.reactivex.SingleSource

internal object SelectPaymentMethodFunction : (TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard) -> SingleSource<out TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard> {

    override fun invoke(it: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard): SingleSource<out TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard> = it.apply {
        isSelected = true
    }.let{ enrolledCard ->
        Single.just(enrolledCard)
    }
}
