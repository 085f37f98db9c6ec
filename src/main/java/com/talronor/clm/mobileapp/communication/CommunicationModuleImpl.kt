package com.talronor.clm.mobileapp.communication

import android.content.Context
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.communication.CommunicationModule

/**
 * Starts the notification-tap handler and registers it with the activity callbacks, so an intent
 * that carries a notification action reaches it.
 */
class CommunicationModuleImpl(
    private val notificationHandler: CommunicationContract.NotificationHandler,
    private val callbacksHandler: Architecture.CLMCallbacksHandler
) : CommunicationModule {

    override fun init(context: Context) {
        notificationHandler.init(context)
        callbacksHandler.removeCallback(notificationHandler)
        callbacksHandler.addCallback(notificationHandler)
    }
}
