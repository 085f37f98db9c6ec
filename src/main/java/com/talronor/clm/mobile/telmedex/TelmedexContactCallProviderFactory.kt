/*
 * Creates a TelmedexContactCallProvider on demand by resolving the untagged ActivityWrapper
 * binding from the container and handing it to the provider's constructor, with no argument needed
 * from the caller.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.presentation.providers.TelmedexContactCallProvider
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexContactCallProviderFactory :
    (NoArgBindingKodein) ->
    TelmedexContactCallProvider {

    override fun invoke(
        injector: NoArgBindingKodein
    ): TelmedexContactCallProvider {
        val activityWrapper: ActivityWrapper = injector.kodein.Instance(
            ContactCallProviderActivityWrapperRef(),
            null
        )
        return TelmedexContactCallProvider(activityWrapper)
    }
}
