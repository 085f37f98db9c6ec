/*
 * Saves a whole list of mobile transactions with one local-store call, passing the list to that
 * call as it is.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction

internal class SaveMobileTransactionsFunction(private val owner: TelmedexPaymentLocalRepository
): (List<TelmedexMobileTransaction>) -> Unit {

    override fun invoke(it: List<TelmedexMobileTransaction>) {
        owner.localRepository.save(it)
    }
}
