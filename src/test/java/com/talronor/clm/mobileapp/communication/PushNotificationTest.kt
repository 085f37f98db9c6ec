package com.talronor.clm.mobileapp.communication

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** A push message reaches the manifest's messaging service, and the app's handler shows it. */
class PushNotificationTest : AppTest() {

    @Test
    fun pushMessageIsShownByTheAppsHandler() {
        AppDriver.startLoggedIn()
        // The service the manifest gives Firebase's messaging events to.
        val app = RuntimeEnvironment.getApplication()
        val registered = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        assertEquals(ClmFirebaseMessagingService::class.java.name, registered)
        val service = Robolectric.setupService(ClmFirebaseMessagingService::class.java)
        service.onMessageReceived(push("""{"id":4001,"title":"Welcome","content":"Welcome to <b>Telmedex</b> Rewards!"}"""))

        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AppDriver.waitFor("the notification") { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications.single()
        assertEquals("Welcome", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Welcome to Telmedex Rewards!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The app's handler: its channel and a tap that opens the app's activity.
        assertEquals(CommunicationContract.ClmNotificationChannel.DEFAULT.id, shown.channelId)
        assertEquals(TelmedexAppActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    companion object {
        fun push(json: String) = RemoteMessage(Bundle().apply { putString("data", URLEncoder.encode(json, "utf-8")) })
    }
}
