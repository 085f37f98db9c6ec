/*
 * Provider that asks the container's untagged Retrofit instance to generate an implementation of
 * TelmedexGoogleMatrixRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.data.TelmedexGoogleMatrixRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

class TelmedexGoogleMatrixRepositoryProvider : (NoArgBindingKodein) -> TelmedexGoogleMatrixRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexGoogleMatrixRepository {
        // Retrofit.create builds a proxy from the interface's annotated methods, so
        // TelmedexGoogleMatrixRepository has to stay an interface.
        return kodein.instance<Retrofit>()
                .create(TelmedexGoogleMatrixRepository::class.java)
    }
}
