/*
 * Connects Firebase push notifications to the app's navigation. init takes a router and a
 * notification repository from the injector, then uploads the device token if one exists and none
 * is recorded yet. onNewIntent reads an ActionModel extra, reports it to the repository and moves
 * the router to the screen it names. init must run before onNewIntent, because both fields are
 * lateinit and saveToken already needs the repository.
 */
package com.talronor.clm.mobileapp.communication.domain

import android.content.Context
import android.content.Intent
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.firebase.iid.FirebaseInstanceId
import java.io.Serializable

class FirebaseNotificationHandler : CommunicationContract.NotificationHandler {

    private lateinit var notificationRepository: CommunicationContract.NotificationRepository
    private lateinit var router: Architecture.Router

    override fun init(context: Context) {
        router = context.injector().instance<Architecture.Router>()
        notificationRepository = context.injector().instance<CommunicationContract.NotificationRepository>()
        saveToken(context)
    }

    override fun onNewIntent(intent: Intent): Boolean {
        // This is null when the intent carries no extra under this key, and the method then
        // returns false.
        val receivedAction = intent.getParcelableExtra<ActionModel>("ActionModelKey")
        receivedAction.run {
            return if (receivedAction != null) {
                notificationRepository.handleNotificationAction(receivedAction)
                        .subscribe({ }, { })
                router.nextScreen(BaseRouter.RouteAction(receivedAction.action, receivedAction.id as Serializable?))
                true
            } else
                false
        }
    }

    private fun saveToken(context: Context) {
        val token = FirebaseInstanceId.getInstance().getToken()
        val hasUserFirebaseToken = notificationRepository.hasUserFirebaseToken()
        ClmLogger.log("Saving firebase token: ${if (token != null) "present" else "null"}, was token saved: ${hasUserFirebaseToken}")
        // A null token or an already recorded one skips the upload, so calling init again does not
        // upload the token again.
        if (token != null && !hasUserFirebaseToken) {
            notificationRepository.saveFirebaseToken(token, context)
                    .subscribe(
                            { ClmLogger.log("Firebase token saved")},
                            { error -> ClmLogger.log("Firebase token save error: $error") }
                    )
        }
    }
}
