/*
 * Produces the GDPR remote repository by asking the container for the Retrofit instance tagged
 * "cms". Retrofit's create then generates an implementation of the TelmedexGdprRemoteRepository
 * interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.gdpr.data.TelmedexGdprRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexGdprRemoteRepositoryProvider : Function1<NoArgBindingKodein, TelmedexGdprRemoteRepository> {
    override fun invoke(App: NoArgBindingKodein): TelmedexGdprRemoteRepository {
        return App.kodein.Instance(RetrofitTypeReference(), "cms").create(TelmedexGdprRemoteRepository::class.java)
    }
}
