/*
 * Builds a TelmedexCallPhoneProvider for a no-argument binding, handing it the ActivityWrapper
 * resolved from the same container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.domain.TelmedexCallPhoneProvider
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexCallPhoneProviderFactory : (NoArgBindingKodein) -> TelmedexCallPhoneProvider {
    override operator fun invoke(binding: NoArgBindingKodein): TelmedexCallPhoneProvider = with(binding) {
        // Resolution fails if no untagged ActivityWrapper binding exists.
        TelmedexCallPhoneProvider(kodein.Instance(ActivityWrapperTypeRef(), null))
    }
}
