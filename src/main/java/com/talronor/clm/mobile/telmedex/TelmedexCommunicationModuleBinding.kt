package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.TelmedexNotificationHandler
import com.talronor.clm.mobileapp.communication.CommunicationModuleImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexCommunicationModuleBinding : (NoArgBindingKodein) -> CommunicationModuleImpl{
    override fun invoke(provider: NoArgBindingKodein): CommunicationModuleImpl {
        // The app's tap handler reads the extras its notifications carry; the callbacks handler is
        // resolved by inferred parameter type.
        return CommunicationModuleImpl(provider.instance<TelmedexNotificationHandler>(), provider.instance())
    }
}
