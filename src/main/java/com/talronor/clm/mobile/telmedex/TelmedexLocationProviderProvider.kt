/*
 * This is the no-argument counterpart of the Context factory: it builds a new
 * TelmedexLocationProviderImpl around an ActivityWrapper that is resolved from the container
 * without any Context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.domain.TelmedexLocationProviderImpl
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexLocationProviderProvider : Function1<NoArgBindingKodein, TelmedexLocationProviderImpl> {
    override fun invoke(p: NoArgBindingKodein) :TelmedexLocationProviderImpl {
        // with(p) exposes its kodein; null requests the untagged binding.
        val activityWrapper = with(p) {kodein.Instance(object : TypeReference<ActivityWrapper>() {}, null)};
        return TelmedexLocationProviderImpl(activityWrapper);
    }

}
