/*
 * Turns Firebase data messages into system notifications. handleRemoteNotification parses the
 * URL-encoded JSON under the "data" key into a NotificationModel. handleNotification then loads
 * the optional small and large images through the ImageRenderer, and once they arrive,
 * displayNotification builds and posts the notification. The image loads are held in a
 * CompositeDisposable that onDestroy disposes, which also drops any notification still waiting for
 * its images. Taps and action buttons open TelmedexAppActivity with extras that name the action to
 * run.
 */
package com.talronor.clm.mobileapp.telmedex.communication

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import com.talronor.clm.mobileapp.telmedex.R
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.communication.data.model.NotificationModel
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.fromHtml
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import java.net.URLDecoder

class TelmedexRemoteNotificationHandlerImpl(
    private val imageRenderer: ImageRenderer
) : CommunicationContract.RemoteNotificationHandler {

    /**
     * This is a color resource id. It is resolved to a real color only when the channel light is
     * set.
     */
    private val NOTIFICATION_COLOR = R.color.primary_color

    /**
     * This holds every pending image load. Once onDestroy has disposed it, anything added later is
     * disposed at once, so no notification follows.
     */
    private val disposables = CompositeDisposable()

    override fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context) {
        // A message with an empty data map gets no notification. Only the body of its notification
        // payload is logged below.
        if (remoteMessage.data.isNotEmpty()) {
            ClmLogger.log("Firebase message data payload: ${remoteMessage.data}")

            val notificationModel = parseNotificationData(remoteMessage)
            // A null model means the "data" entry was missing or its JSON could not be parsed.
            notificationModel?.let {
                handleNotification(it, context)
            }
        }

        remoteMessage.notification?.let {
            ClmLogger.log("Firebase notification: ${it.body}")
        }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    private fun handleNotification(notification: NotificationModel, context: Context) {
        // If an image load fails, the error is only logged. No notification is shown, not even one
        // without images.
        buildImagesObservable(notification.smallImageUrl, notification.largeImageUrl)
            .subscribe({
                displayNotification(
                    notification,
                    it.smallImage,
                    it.largeImage,
                    context)
            },
                { error ->
                    ClmLogger.log("Notification images download error: $error")
                })
            .addTo(disposables)
    }

    // The "data" entry holds URL-encoded JSON of the notification model
    private fun parseNotificationData(remoteMessage: RemoteMessage): NotificationModel? {
        // A new Moshi instance and adapter are built on each call.
        val moshi = Moshi.Builder()
            .build()
        val jsonAdapter = moshi.adapter(NotificationModel::class.java)
        // When there is no "data" entry, the method returns null before any decoding.
        var objectData = remoteMessage.data["data"] ?: return null
        // Percent escapes are decoded and "+" becomes a space. For example, %7B%22id%22%3A1%7D
        // becomes {"id":1}.
        objectData = URLDecoder.decode(objectData, "utf-8")

        return try {
            // fromJson can also return null for a JSON null. That null likewise produces no
            // notification.
            jsonAdapter.fromJson(objectData)
        } catch (e: IOException) {
            ClmLogger.log("Notification parse exception: $e")
            return null
        } catch (e: JsonDataException) {
            ClmLogger.log("Notification parse exception: $e")
            return null
        }
    }

    private fun displayNotification(
        notificationData: NotificationModel,
        smallImage: Bitmap? = null,
        largeImage: Bitmap? = null,
        context: Context
    ) {
        val manager = createManager(context)
        var notificationChannel = getNotificationChannelModel()
        var notificationGroup = getNotificationGroupModel()

        // Channels exist only from Android O onward. Creating a channel or group with an existing
        // id does not add a duplicate, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = createChannels(notificationChannel.id, notificationChannel.name, context)
            manager.createNotificationChannel(channel)
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    notificationChannel.id,
                    notificationChannel.name
                )
            )
        }

        var actionModel = notificationData.clickAction
        val notifyIntent = Intent(context.applicationContext, TelmedexAppActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing TelmedexAppActivity on top, which then
        // receives the extras through onNewIntent.
        notifyIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        notifyIntent.action = context.packageName
        // Without a click action, a tap opens the message details for this notification's id.
        if (actionModel != null) {
            notifyIntent.putExtra(ActionModel.ACTION_NAME, actionModel.action)
            notifyIntent.putExtra(ActionModel.ACTION_ID, actionModel.id)
        } else {
            notifyIntent.putExtra(ActionModel.ACTION_NAME, ActionModel.MESSAGE_DETAILS_ACTION)
            notifyIntent.putExtra(ActionModel.ACTION_ID, notificationData.id)
        }

        // The request code is the current time in milliseconds, truncated to Int, so each
        // notification normally gets its own PendingIntent. FLAG_UPDATE_CURRENT then does not
        // overwrite the extras of an earlier one.
        val pendingIntent = PendingIntent.getActivity(context.applicationContext, System.currentTimeMillis().toInt(), notifyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val content = notificationData.content
        // A null content becomes "", and so does a null result from fromHtml.
        val contentText = (if (content == null)
            ""
        else
            content.fromHtml(0)) ?: ""

        val notificationBuilder = NotificationCompat.Builder(context, notificationChannel.id)
            .setContentText(contentText)
            .setContentTitle(notificationData.title)
            .setSmallIcon(getSmallIcon(null))
            .setSound(getSoundUri(notificationData.soundId, context))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // The small image becomes the large icon of the collapsed notification.
        smallImage?.let { notificationBuilder.setLargeIcon(it) }

        // A large image switches to big-picture style. The small image is then the icon of the
        // expanded view, and the summary shows the HTML-rendered text.
        largeImage?.let {
            val bigStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(it)
                .setSummaryText(contentText)
                .setBigContentTitle(notificationData.title)

            smallImage?.let { image ->
                bigStyle.bigLargeIcon(image)
            }
            notificationBuilder.setStyle(bigStyle)
        }

        // The request code is the current time plus the action's index, which separates the actions
        // within one notification; the notification's id as the action separates them from those of
        // other notifications.
        notificationData.actions?.forEachIndexed { index, actionModel ->
            val actionIntent = Intent(context, TelmedexAppActivity::class.java)
            // An action button passes its whole ActionModel under "ActionModelKey", while a tap
            // passes only an action name and id.
            actionIntent.putExtra("ActionModelKey", actionModel)
            // Only CLEAR_TOP is set here. The tap intent also sets SINGLE_TOP.
            actionIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            actionIntent.action = notificationData.id.toString()
            val actionPendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt() + index, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The action's img_id picks its icon from ICONS, with the default icon as a fallback.
            notificationBuilder.addAction(NotificationCompat.Action.Builder(getSmallIcon(actionModel.img_id), actionModel.name, actionPendingIntent).build())
        }

        // The notification id is also the truncated time, so each notification is posted on its
        // own. Two posted in the same millisecond would replace each other.
        manager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }

    private fun getNotificationChannelModel() = CommunicationContract.ClmNotificationChannel.DEFAULT

    private fun getNotificationGroupModel() = CommunicationContract.ClmNotificationGroup.DEFAULT

    private fun createManager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannels(notificationChannelId: String, notificationChannelName: String, context: Context): NotificationChannel {
        val notificationChannel = NotificationChannel(
            notificationChannelId,
            notificationChannelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        // The resource id is turned into a color value here, using the given context.
        notificationChannel.lightColor = ContextCompat.getColor(context, NOTIFICATION_COLOR)
        notificationChannel.lockscreenVisibility =
            Notification.VISIBILITY_PUBLIC

        return notificationChannel
    }

    private fun buildImagesObservable(smallImageUrl: String?, largeImageUrl: String?): Single<CommunicationContract.NotificationImages> {
        // With both URLs, zip emits only after both images load, and it fails if either load
        // fails. With no URLs, a ready Single of two nulls gives a notification with no images.
        return when {
            smallImageUrl != null && largeImageUrl != null -> {
                val smallImageSource = imageRenderer.loadBitmapSingle(smallImageUrl)
                val largeImageSource = imageRenderer.loadBitmapSingle(largeImageUrl)
                Single.zip(smallImageSource, largeImageSource, { smallImage, largeImage ->
                    CommunicationContract.NotificationImages(smallImage, largeImage)
                })
            }
            smallImageUrl != null -> {
                imageRenderer.loadBitmapSingle(smallImageUrl)
                    .map { CommunicationContract.NotificationImages(it, null) }
            }
            largeImageUrl != null -> {
                imageRenderer.loadBitmapSingle(largeImageUrl)
                    .map { CommunicationContract.NotificationImages(null, it) }
            }
            else -> Single.just(CommunicationContract.NotificationImages(null, null))
        }
    }

    private fun getSoundUri(sound: String?, context: Context): Uri {
        val soundId: Int? = CommunicationContract.SOUNDS[sound]
        val soundUri = soundId?.let { Uri.parse("android.resource://" + context.packageName + "/" + it) }
        return soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    /**
     * The argument is used as a key into ICONS and is not loaded as a URL. A null argument, or one
     * not found in ICONS, gives R.drawable.ic_notification.
     */
    private fun getSmallIcon(iconUrl: String?): Int = iconUrl?.let { CommunicationContract.ICONS[it] }
        ?: R.drawable.ic_notification
}
