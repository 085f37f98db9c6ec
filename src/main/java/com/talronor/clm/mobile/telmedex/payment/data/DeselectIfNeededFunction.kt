/*
 * Clears the selected flag on the currently selected enrolled card when a different card, given by
 * mopId, is being chosen, saves that change, and emits whether a card was deselected.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Single
import io.reactivex.SingleSource

internal class DeselectIfNeededFunction(private val mopId: Long,
                                       private val owner: TelmedexPaymentLocalRepository
): (ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>) -> SingleSource<out Boolean> {

    override fun invoke(deselect: ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>): SingleSource<out Boolean> = when {
        // No card is selected, so there is nothing to clear.
        deselect.value == null -> Single.just(false)
        // This is already the chosen card, so it stays selected and false is emitted.
        deselect.value!!.mopId == mopId -> Single.just(false)
        else -> {
            deselect.value?.apply {
                isSelected = false
                owner.localRepository.save(this)
            }
            Single.just(true)
        }
    }
}
