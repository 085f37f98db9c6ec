package com.talronor.clm.mobileapp.communication

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MESSAGE_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import com.talronor.clm.mobileapp.core.ShortcutTest
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** A push message reaches the manifest's messaging service, the app's handler shows it, and its tap opens the message. */
class PushNotificationTest : AppTest() {

    @Test
    fun pushMessageIsShownAndItsTapOpensTheMessage() {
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
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(TelmedexAppActivity::class.java.name, tap.component?.className)

        // The tap: the activity on top (single top) gets the notification's intent and opens the pushed message.
        ShortcutTest.deliver(tap)
        AppDriver.waitForScreen(MESSAGE_DETAILS_SCREEN)
        AppDriver.waitFor("the pushed message") { AppDriver.view<TextView>(R.id.messageDetailsTitle).text.toString() == "Welcome" }
    }

    companion object {
        fun push(json: String) = RemoteMessage(Bundle().apply { putString("data", URLEncoder.encode(json, "utf-8")) })
    }
}
