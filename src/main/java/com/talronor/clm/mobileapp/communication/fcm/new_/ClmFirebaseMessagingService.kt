/*
 * Receives Firebase Cloud Messaging callbacks and hands the work to two injected collaborators. In
 * onCreate it resolves a notification repository and a remote notification handler from the Kodein
 * injector. A new token subscribes the app to the common topic, then reads the current instance id
 * token and saves it through the repository, keeping that Rx subscription in tokenDisposable.
 * Incoming messages go to the handler with the service as context, and onDestroy tells the handler
 * to stop its work before the service is torn down.
 */
package com.talronor.clm.mobileapp.communication.fcm.new_

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.Disposable

class ClmFirebaseMessagingService : FirebaseMessagingService() {

    private var notificationRepository: CommunicationContract.NotificationRepository? = null
    private var remoteNotificationHandler: CommunicationContract.RemoteNotificationHandler? = null
    private var tokenDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Resolved in onCreate and not at construction, because applicationContext is only usable
        // once the service has been created.
        remoteNotificationHandler = injector(applicationContext).with(applicationContext).instance<CommunicationContract.RemoteNotificationHandler>()
        notificationRepository = injector(applicationContext).with(applicationContext).instance<CommunicationContract.NotificationRepository>()
    }

    override fun onNewToken(newToken: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(CommunicationContract.COMMON_TOPIC_KEY)

        // The newToken argument is not used; the token is read again from FirebaseInstanceId, and
        // any save still running is disposed first so only the latest token's save reports back.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            tokenDisposable?.dispose()
            handleToken(instanceIdResult.token)
        }
    }

    /**
     * A null token does nothing, and nothing is saved while the repository is null; each save's
     * subscription replaces the one kept in tokenDisposable.
     */
    private fun handleToken(token: String?) {
        token?.let {
            ClmLogger.log("Firebase token received")
            applicationContext?.let {
                tokenDisposable = notificationRepository?.saveFirebaseToken(token, it)?.subscribe({
                    ClmLogger.log("Firebase token saved")
                }, { error ->
                    ClmLogger.log("Firebase token save error: $error")
                })
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The service itself is passed as context because the handler builds intents and posts
        // notifications with it.
        remoteNotificationHandler?.handleRemoteNotification(remoteMessage, this)
        remoteMessage.notification?.let {
            ClmLogger.log("Firebase notification: ${it.body}")
        }
    }

    override fun onDestroy() {
        // The handler is stopped before super.onDestroy so its pending image loads are cancelled
        // while the service still exists.
        remoteNotificationHandler?.onDestroy()
        super.onDestroy()
    }
}
