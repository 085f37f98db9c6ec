/*
 * Persists an enrolled card through the owner's local store and returns nothing, so it fits
 * side-effect steps.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexPaymentEnrolledCard

internal class FetchEnrolledCardSaveFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexPaymentEnrolledCard) -> Unit {

    override fun invoke(it: TelmedexPaymentEnrolledCard) {
        owner.localRepository.save(it)
    }
}
