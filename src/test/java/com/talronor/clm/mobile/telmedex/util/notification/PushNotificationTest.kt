package com.talronor.clm.mobile.telmedex.util.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushNotificationTest : AppTest() {

    /** An FCM data message becomes a local notification; tapping it opens the app's activity. */
    @Test
    fun aPushMessageShowsANotificationThatOpensTheApp() {
        AppDriver.startLoggedIn()
        val data = """{"id":7,"code":"N7","title":"Double points","content":"<b>Double</b> points this week","actions":[{"id":"OFF1","action":"OFFER","name":"Open"}]}"""
        val service = Robolectric.buildService(ClmFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", data); putString("from", "fcm") }))
        StartApp.idleUntil(2_000) { false }

        val app = AppDriver.activity().application
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { shadowOf(it).contentTitle == "Double points" }
        assertEquals("Double points this week", shadowOf(notification).contentText.toString())

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(TelmedexAppActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        notification.contentIntent.send()
        assertNotNull(shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TelmedexAppActivity::class.java.name })
    }
}
