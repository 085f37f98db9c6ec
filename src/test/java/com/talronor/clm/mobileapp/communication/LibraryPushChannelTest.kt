/*
 * Hands a push straight to the library's notification handler without starting the app. It checks
 * that the one notification posted names a channel the notification manager knows.
 */
package com.talronor.clm.mobileapp.communication

import android.app.NotificationManager
import android.content.Context
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.communication.PushNotificationTest.Companion.push
import com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl
import com.talronor.clm.mobileapp.core.presentation.image.glide.ClmImageRenderer
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LibraryPushChannelTest : AppTest() {

    /** The library's push handler shows a push on a channel that exists (from Android 8 one posted on a missing channel is dropped). */
    @Test
    fun aPushIsShownOnAnExistingChannel() {
        val app = RuntimeEnvironment.getApplication()
        // push builds the remote message from JSON, as PushNotificationTest does. The application
        // serves as the context for both the image renderer and the handler.
        ClmRemoteNotificationHandlerImpl(ClmImageRenderer(app)).handleRemoteNotification(push("""{"id":7,"title":"Welcome"}"""), app)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails if the handler posted no notification or more than one.
        val shown = shadowOf(manager).allNotifications.single()
        // getNotificationChannel returns null for an unknown channel id, so a notification posted
        // on a missing channel fails here.
        assertNotNull(manager.getNotificationChannel(shown.channelId))
    }
}
