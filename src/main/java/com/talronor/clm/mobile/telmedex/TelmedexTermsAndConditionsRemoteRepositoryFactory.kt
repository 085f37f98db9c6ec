package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.termsandconditions.data.TelmedexTermsAndConditionsRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexTermsAndConditionsRemoteRepositoryFactory {
    /**
     * Retrofit generates the implementation of this interface, so a Retrofit instance must be
     * bound in Kodein.
     */
    operator fun NoArgBindingKodein.invoke(): TelmedexTermsAndConditionsRemoteRepository = instance<Retrofit>().create(
        TelmedexTermsAndConditionsRemoteRepository::class.java)
}
