package com.talronor.clm.mobileapp.communication

import android.content.Context
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * [ClmRemoteNotificationHandlerImpl] factory.
 */
internal val clmRemoteNotificationHandlerFactory: (BindingKodein).(Context) -> ClmRemoteNotificationHandlerImpl = { context ->
    ClmRemoteNotificationHandlerImpl(with(context).instance())
}
