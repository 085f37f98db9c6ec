package com.talronor.clm.mobileapp.communication

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MESSAGE_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import com.talronor.clm.mobileapp.core.ShortcutTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A tap on a pushed message brings its intent to the running activity, which opens the message. */
class NotificationTapTest : AppTest() {

    @Test
    fun tapOpensThePushedMessage() {
        AppDriver.startLoggedIn()
        val service = Robolectric.setupService(ClmFirebaseMessagingService::class.java)
        service.onMessageReceived(PushNotificationTest.push("""{"id":4001,"title":"Welcome","content":"Open me"}"""))
        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AppDriver.waitFor("the notification") { manager.allNotifications.isNotEmpty() }

        // The tap: the activity on top (single top) gets the notification's intent.
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        ShortcutTest.deliver(tap)
        AppDriver.waitForScreen(MESSAGE_DETAILS_SCREEN)
        AppDriver.waitFor("the pushed message") { AppDriver.view<TextView>(R.id.messageDetailsTitle).text.toString() == "Welcome" }
    }
}
