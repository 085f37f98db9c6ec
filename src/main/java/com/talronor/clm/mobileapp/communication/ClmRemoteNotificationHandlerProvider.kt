package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * [ClmRemoteNotificationHandlerImpl] provider.
 */
internal val clmRemoteNotificationHandlerProvider: (NoArgBindingKodein).() -> ClmRemoteNotificationHandlerImpl = {
    ClmRemoteNotificationHandlerImpl(instance())
}
