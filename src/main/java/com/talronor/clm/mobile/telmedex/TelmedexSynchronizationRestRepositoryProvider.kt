/*
 * Supplies the synchronization REST client by letting the bound Retrofit instance generate it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.dictionary.data.TelmedexSynchronizationRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexSynchronizationRestRepositoryProvider : Function1<NoArgBindingKodein, TelmedexSynchronizationRestRepository> {
    /**
     * Retrofit.create returns a proxy that implements the interface, so its base URL and
     * converters come from whichever Retrofit is bound.
     */
    override fun invoke(provider: NoArgBindingKodein) =
        provider.instance<Retrofit>().create(TelmedexSynchronizationRestRepository::class.java)
}
