/*
 * Supplies the transaction REST repository as a Retrofit-generated implementation of its
 * interface, built from the Retrofit instance bound in Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.data.TelmedexTransactionRestRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexTransactionRestRepositoryProvider : (NoArgBindingKodein) -> (TelmedexTransactionRestRepository) {

    override fun invoke(provider: NoArgBindingKodein): TelmedexTransactionRestRepository =
        with(provider as KodeinAwareBase) {
            // Retrofit.create returns a dynamic proxy, so the repository type must be an interface
            // whose methods carry Retrofit annotations.
            instance<Retrofit>()
                .create(TelmedexTransactionRestRepository::class.java)
        }
}
