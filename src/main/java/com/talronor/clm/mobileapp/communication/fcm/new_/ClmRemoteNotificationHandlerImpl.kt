/*
 * Turns FCM data messages into system notifications. handleRemoteNotification passes the message
 * to parseNotificationData, which URL-decodes the "data" entry and reads it with Moshi into a
 * NotificationModel. handleNotification then loads any image URLs through imageRenderer as a
 * single Single, and displayNotification builds the tap intent, one button per action, the channel
 * and the posted notification. Every image subscription goes into one CompositeDisposable until
 * onDestroy disposes it, and RxJava disposes anything added to it after that at once.
 */
package com.talronor.clm.mobileapp.communication.fcm.new_

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.R
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.communication.data.model.NotificationModel
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.fromHtml
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import java.net.URLDecoder

class ClmRemoteNotificationHandlerImpl(
        private val imageRenderer: ImageRenderer
) : CommunicationContract.RemoteNotificationHandler {

    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A message with an empty data map never produces a notification; only its notification part
     * is logged.
     */
    override fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context) {
        if(remoteMessage.data.isNotEmpty()) {
            ClmLogger.log("Firebase message data payload: ${remoteMessage.data}")
            parseNotificationData(remoteMessage)?.let { notification ->
                handleNotification(notification, context)
            }
        }
        remoteMessage.notification?.let {
            ClmLogger.log("Firebase notification: ${it.body}")
        }
    }

    private fun parseNotificationData(remoteMessage: RemoteMessage) : NotificationModel? {
        val jsonAdapter = Moshi.Builder().build().adapter(NotificationModel::class.java)
        // A missing "data" key returns null. For example, the encoded value %7B%22id%22%3A5%7D
        // decodes to {"id":5} before parsing.
        val decodedData = remoteMessage.data["data"]?.let { URLDecoder.decode(it, "utf-8") } ?: return null
        // Malformed JSON or mismatched data is logged and gives null, so no notification is shown.
        try {
            return jsonAdapter.fromJson(decodedData)
        } catch (exception: IOException) {
            ClmLogger.log("Notification parse exception: $exception")
        } catch (exception: JsonDataException) {
            ClmLogger.log("Notification parse exception: $exception")
        }
        return null
    }

    private fun handleNotification(notification: NotificationModel, context: Context) {
        // Nothing is shown until every requested image has loaded; if any load fails, zip fails
        // too, the error is logged and the notification is dropped.
        buildImagesObservable(notification.smallImageUrl, notification.largeImageUrl).subscribe({
            displayNotification(notification, it.smallImage, it.largeImage, context)
        }, {
            ClmLogger.log("Notification images download error: $it")
        }).addTo(disposables)
    }

    /**
     * One of four cases is chosen by which URLs are present; with only a large URL the result is
     * NotificationImages(null, bitmap), so the notification gets a big picture but no large icon.
     */
    private fun buildImagesObservable(smallImageUrl: String?, largeImageUrl: String?) : Single<CommunicationContract.NotificationImages> {
        return when {
            smallImageUrl != null && largeImageUrl != null -> {
                Single.zip(
                        imageRenderer.loadBitmapSingle(smallImageUrl),
                        imageRenderer.loadBitmapSingle(largeImageUrl),
                        BiFunction { smallImage: Bitmap, largeImage: Bitmap -> CommunicationContract.NotificationImages(smallImage, largeImage) }
                )
            }
            smallImageUrl != null -> {
                imageRenderer.loadBitmapSingle(smallImageUrl).map { CommunicationContract.NotificationImages(it, null) }
            }
            largeImageUrl != null -> {
                imageRenderer.loadBitmapSingle(largeImageUrl).map { CommunicationContract.NotificationImages(null, it) }
            }
            else -> {
                Single.just(CommunicationContract.NotificationImages(null, null))
            }
        }
    }

    private fun displayNotification(notificationData: NotificationModel, smallImage: Bitmap? = null, largeImage: Bitmap? = null, context: Context) {

        val action = notificationData.clickAction
        val intent = Intent(context, BaseActivity::class.java)
        // A model click action decides where a tap leads; without one, the tap opens message
        // details for this notification's id.
        if (action != null) {
            intent.putExtra(ActionModel.ACTION_NAME, action.action)
            intent.putExtra(ActionModel.ACTION_ID, action.id)
        } else {
            intent.putExtra(ActionModel.ACTION_NAME, ActionModel.MESSAGE_DETAILS_ACTION)
            intent.putExtra(ActionModel.ACTION_ID, notificationData.id)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so each notification uses its own id as the code.
        val requestCode = notificationData.id.toInt()
        val clickPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Content is read as HTML with flags 0; null content shows empty text.
        val text = notificationData.content?.fromHtml(0) ?: ""

        val notificationBuilder = NotificationCompat.Builder(context, CommunicationContract.ClmNotificationChannel.DEFAULT.id)
                .setContentText(text)
                .setContentTitle(notificationData.title)
                .setSmallIcon(getSmallIcon(null))
                .setSound(getSoundUri(notificationData.soundId, context))
                .setContentIntent(clickPendingIntent)
                .setAutoCancel(true)
        // The small image is the icon beside the collapsed text, while the large image becomes the
        // expanded big picture.
        if (smallImage != null) {
            notificationBuilder.setLargeIcon(smallImage)
        }
        if (largeImage != null) {
            notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle()
                            .bigPicture(largeImage)
                            .setSummaryText(text)
                            .setBigContentTitle(notificationData.title)
                            .also {
                                if (smallImage != null) it.bigLargeIcon(smallImage)
                            }
            )
        }

        // Buttons get request codes counted up from the current time, so sibling intents stay
        // distinct; the notification's id as the action keeps them apart from the tap intent and
        // from other notifications' buttons.
        var actionsIndex = System.currentTimeMillis().toInt()
        // Each action becomes a button whose intent carries the whole ActionModel under
        // "ActionModelKey".
        notificationData.actions?.forEach {

            val intent = Intent(context, BaseActivity::class.java).apply {
                putExtra("ActionModelKey", it)
                // CLEAR_TOP removes any activities above an existing BaseActivity instance when a
                // button opens it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.action = notificationData.id.toString()
            }
            val pendingIntent = PendingIntent.getActivity(context, actionsIndex++, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The button icon is looked up by the action's img_id, falling back to the default
            // notification drawable.
            val action = NotificationCompat.Action.Builder(getSmallIcon(it.img_id), it.name, pendingIntent)
            notificationBuilder.addAction(action.build())

        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26 a notification shows only on an existing channel. Creating it again with the
        // same id keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CommunicationContract.ClmNotificationChannel.DEFAULT.id, CommunicationContract.ClmNotificationChannel.DEFAULT.name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The model id is also the notification id, so posting a second message with the same id
        // replaces the one already shown.
        manager.notify(notificationData.id.toInt(), notificationBuilder.build())

    }

    /**
     * A null key or a key missing from ICONS gives R.drawable.ic_notification.
     */
    private fun getSmallIcon(icon_url: String?): Int = icon_url?.let { CommunicationContract.ICONS[it] } ?: R.drawable.ic_notification

    private fun getSoundUri(sound: String?, context: Context): Uri {
        var result: Uri? = null
        val soundId = CommunicationContract.SOUNDS[sound]
        if(soundId != null) {
            result = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.applicationContext.packageName + "/" + soundId)
        }
        return result ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    override fun onDestroy() {
        // Cancels image loads that are still running, so no notification is posted after the
        // service is destroyed.
        disposables.dispose()
    }
}
