/*
 * Provides the Retrofit-generated implementation of the TelmedexEnrollQuickRemoteRepository
 * interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollQuickRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexEnrollQuickRemoteRepositoryProvider : (NoArgBindingKodein) -> TelmedexEnrollQuickRemoteRepository {
    override fun invoke(binding: NoArgBindingKodein): TelmedexEnrollQuickRemoteRepository {
        // Fetches the untagged Retrofit binding, then Retrofit.create builds a proxy for the
        // interface; create throws if the class is not an interface.
        return binding.kodein.Instance(RetrofitType(), null).create(TelmedexEnrollQuickRemoteRepository::class.java)
    }
}
