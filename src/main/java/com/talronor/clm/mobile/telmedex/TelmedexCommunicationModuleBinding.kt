package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.communication.CommunicationModuleImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexCommunicationModuleBinding : (NoArgBindingKodein) -> CommunicationModuleImpl{
    override fun invoke(provider: NoArgBindingKodein): CommunicationModuleImpl {
        // Both arguments are resolved by inferred parameter type, so matching bindings must exist.
        return CommunicationModuleImpl(provider.instance(), provider.instance())
    }
}
