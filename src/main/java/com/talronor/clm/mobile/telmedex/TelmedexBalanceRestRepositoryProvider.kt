/*
 * Turns the Retrofit instance bound in Kodein into a TelmedexBalanceRestRepository by letting
 * Retrofit generate an implementation of that interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.data.TelmedexBalanceRestRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal object TelmedexBalanceRestRepositoryProvider : (NoArgBindingKodein) -> TelmedexBalanceRestRepository {
    override fun invoke(provider: NoArgBindingKodein): TelmedexBalanceRestRepository {
        val retrofit: Retrofit = (provider as KodeinAwareBase).kodein.Instance(TelmedexBalanceRestRepositoryRetrofitType(), null)
        // Retrofit.create rejects a type that is not an interface, so
        // TelmedexBalanceRestRepository has to remain one.
        return retrofit.create(TelmedexBalanceRestRepository::class.java)
    }
}
