/*
 * Builds a TelmedexLocationProviderImpl for a Kodein binding that takes a Context argument. The
 * ActivityWrapper it needs is looked up through a Context-taking binding that receives the same
 * Context, and each invocation constructs a new provider.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.location.domain.TelmedexLocationProviderImpl
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocationProviderFactory : Function2<BindingKodein, Context, TelmedexLocationProviderImpl> {
    override fun invoke(p: BindingKodein, p2: Context) :TelmedexLocationProviderImpl {
        // The cast gives access to With, so the ActivityWrapper binding receives p2 as its
        // argument; null requests the untagged binding.
        val activityWrapper = (p as KodeinAwareBase).With(object : TypeReference<Context>() {}, p2).Instance(object : TypeReference<ActivityWrapper>() {}, null);
        return TelmedexLocationProviderImpl(activityWrapper);
    }

}
