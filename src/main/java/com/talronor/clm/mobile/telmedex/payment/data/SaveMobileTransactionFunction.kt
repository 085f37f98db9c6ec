/*
 * Saves one mobile transaction to the owner's local store and returns nothing, unlike the variant
 * that returns its input.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction

internal class SaveMobileTransactionFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexMobileTransaction) -> Unit {

    override fun invoke(it: TelmedexMobileTransaction) {
        owner.localRepository.save(it)
    }
}
