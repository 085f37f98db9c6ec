package com.talronor.clm.mobileapp.communication

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun dataMessageIsShownAsNotification() {
        val service = Robolectric.setupService(ClmFirebaseMessagingService::class.java)
        val json = """{"id":7,"title":"Double points","content":"This weekend only"}"""
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", URLEncoder.encode(json, "utf-8")) }))
        shadowOf(Looper.getMainLooper()).idle()

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Double points", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }
}
