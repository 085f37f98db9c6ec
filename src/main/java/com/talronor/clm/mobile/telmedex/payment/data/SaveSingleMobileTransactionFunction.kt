/*
 * Saves a mobile transaction to the owner's local store and then returns the same instance, so the
 * chain continues after the save.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction

internal class SaveSingleMobileTransactionFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexMobileTransaction) -> TelmedexMobileTransaction {

    override fun invoke(it: TelmedexMobileTransaction): TelmedexMobileTransaction {
        return it.apply { owner.localRepository.save(it) }
    }
}
