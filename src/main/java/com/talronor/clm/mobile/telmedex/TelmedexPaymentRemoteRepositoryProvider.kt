/*
 * Supplies TelmedexPaymentRemoteRepository as a Retrofit-generated implementation of that
 * interface, using the Retrofit instance bound in Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexPaymentRemoteRepositoryProvider : (NoArgBindingKodein) -> TelmedexPaymentRemoteRepository {
    /**
     * A Retrofit instance must be bound in Kodein before this runs, or the lookup throws.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexPaymentRemoteRepository =
        kodein.instance<Retrofit>().create(TelmedexPaymentRemoteRepository::class.java)
}
