/*
 * Turns Firebase data messages into stored inbox messages and system notifications.
 * onMessageReceived parses the JSON under the "data" key into a NotificationModel with Moshi. It
 * saves a Message built from that model through the injected use case, then loads optional images
 * with the injected ImageRenderer before posting the notification. onCreate must run first to set
 * both collaborators; while either is null, saving is skipped or images are not loaded. Every
 * subscription goes into one CompositeDisposable disposed in onDestroy, so image loads still
 * pending then never post their notification.
 */
package com.talronor.clm.mobileapp.communication.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Html

import androidx.core.app.NotificationCompat

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.R
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.talronor.clm.mobileapp.communication.data.model.NotificationModel
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ToFormat
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class ClmFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Carries the two optional bitmaps from buildImagesObservable to displayNotification; either
     * is null when its URL was absent.
     */
    inner class NotificationImages(
            val smallImage: Bitmap?,
            val largeImage: Bitmap?
    )

    companion object {

        /**
         * Shared by every instance in the process; incrementAndGet hands out 1, 2, 3…, so a new
         * notification never replaces an earlier one posted by this counter.
         */
        private val NOTIFICATION_ID = AtomicInteger(0)

        /**
         * Maps the sound name sent in the payload to a raw resource; getSoundUri falls back to the
         * default notification sound for any other name, null included.
         */
        val SOUNDS = mapOf(
                Pair("sound_1.wav", R.raw.sound_1),
                Pair("sound_2.wav", R.raw.sound_2),
                Pair("sound_3.wav", R.raw.sound_3),
                Pair("sound_4.wav", R.raw.sound_4),
                Pair("sound_5.wav", R.raw.sound_5),
                Pair("sound_6.wav", R.raw.sound_6),
                Pair("sound_7.wav", R.raw.sound_7),
                Pair("sound_8.wav", R.raw.sound_8)
        )

        /**
         * Looked up by an action's img_id in getSmallIcon; unknown or null names fall back to
         * ic_notification.
         */
        val ICONS = mapOf(
                Pair("default", R.drawable.ic_notification),
                Pair("offer", R.drawable.ic_menu_offers),
                Pair("reward", R.drawable.ic_menu_rewards)
        )

    }

    /**
     * Nullable so that, without an injected renderer, buildImagesObservable still emits and the
     * notification shows without images.
     */
    private var imageLoader: ImageRenderer? = null

    private var useCase: CommunicationContract.UseCase? = null

    /**
     * Holds both the save and the image subscriptions so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        imageLoader = injector(context = applicationContext).With(applicationContext).Instance()

        useCase = injector(context = applicationContext).With(applicationContext).Instance()
    }


    override fun onDestroy() {
        // Cancels pending saves and image loads; a download still running at this point never
        // reaches displayNotification.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message without a data payload skips parsing and is only logged below.
        if (!remoteMessage.data.isEmpty()) {
            ClmLogger.log("Firebase message data payload: " + remoteMessage.data)
            // A null parse result means nothing is saved or shown. Saving and displaying are
            // independent: a failed save is only logged and does not stop the notification.
            parseNotificationData(remoteMessage)?.let {
                buildLocalMessage(it).let {
                    useCase?.saveMessage(it)?.subscribe({}, { error ->
                        ClmLogger.log("Error saving local firebase message: ${error.message}")
                    })?.addTo(disposables)
                }
                // Here `it` is the parsed NotificationModel again, because the inner `it` for the
                // Message ends with the let above.
                handleNotification(it)

            }
        }

        // The notification payload is only logged; no system notification is built from it.
        remoteMessage.notification?.let {
            ClmLogger.log("Firebase notification: ${it.body}")
        }
    }


    private fun handleNotification(notification: NotificationModel) {
        // The notification is posted only after the images load. If any download fails, the error
        // branch logs it and nothing is displayed.
        buildImagesObservable(notification.smallImageUrl, notification.largeImageUrl).subscribe({
            displayNotification(notification, it.smallImage, it.largeImage)
        }, {
            ClmLogger.log("Notification images download error: $it")
        }).addTo(disposables)
    }


    private fun displayNotification(
            notificationData: NotificationModel,
            smallImage: Bitmap? = null,
            largeImage: Bitmap? = null
    ) {

        // This is an implicit intent whose action is the package name. It carries the click
        // action's name and id as extras only when the payload has a clickAction.
        val intent = Intent()
        intent.action = application.packageName
        notificationData.clickAction?.let { clickAction ->
            with(intent) {
                putExtra(ActionModel.ACTION_NAME, clickAction.action)
                putExtra(ActionModel.ACTION_ID, clickAction.id)
            }
        }
        // The notification id is used as the request code, so each notification's tap intent
        // gets its own PendingIntent with its own extras.
        val notificationId = NOTIFICATION_ID.incrementAndGet()
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT) //Pending Intent for activity

        // A null content becomes "". toString drops the markup, so the collapsed text is plain.
        val content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(notificationData.content ?: "", Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(notificationData.content ?: "")
        }

        // getSmallIcon(null) always yields the default icon. Auto-cancel removes the notification
        // when it is tapped.
        val notificationBuilder = NotificationCompat.Builder(this, CommunicationContract.ClmNotificationChannel.DEFAULT.id)
                .setContentText(content.toString()) /* using Html class here*/
                .setContentTitle(notificationData.title)
                .setSmallIcon(getSmallIcon(null))
                .setSound(getSoundUri(sound = notificationData.soundId))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
        // The image from smallImageUrl serves as the large icon of the collapsed view.
        if (smallImage != null) {
            notificationBuilder.setLargeIcon(smallImage)
        }
        // The expanded view shows the image from largeImageUrl with the title and content as
        // heading and summary.
        if (largeImage != null) {
            val style = NotificationCompat.BigPictureStyle()
                    .bigPicture(largeImage)
                    .setSummaryText(notificationData.content)
                    .setBigContentTitle(notificationData.title)
            if (smallImage != null) {
                style.bigLargeIcon(smallImage)
            }
            notificationBuilder.setStyle(style)
        }
        // Request code for each action button: 0 for the first, 1 for the next, and so on.
        var index = 0
        notificationData.actions?.forEach {
            val intent = Intent(this, BaseActivity::class.java)
            // The whole action model travels under this key, so ActionModel must match one of
            // Intent's putExtra overloads.
            intent.putExtra("ActionModelKey", it)
            // If BaseActivity is already in the task, the activities above it are closed and it
            // receives this intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.action = notificationData.id.toString()

            // Request codes restart at 0 for each notification; the notification's id as the
            // action keeps buttons in the same position on different notifications apart.
            val pIntent =
                    PendingIntent.getActivity(this, index++, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The button icon comes from img_id through ICONS. A missing label becomes "go".
            val action = NotificationCompat.Action.Builder(
                    getSmallIcon(it.img_id),
                    it.name ?: "go",
                    pIntent).build()
            notificationBuilder.addAction(action)

        }


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26 a notification shows only on an existing channel. Creating it again with the
        // same id keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(CommunicationContract.ClmNotificationChannel.DEFAULT.id, CommunicationContract.ClmNotificationChannel.DEFAULT.name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Uses the same id as the tap PendingIntent's request code.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }


    private fun getSoundUri(sound: String?): Uri {
        return SOUNDS[sound]?.let {
            Uri.parse("android.resource://" + applicationContext.packageName + "/" + it)
        } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }


    /**
     * For example, "offer" returns ic_menu_offers, and "coupon" or null returns ic_notification.
     */
    private fun getSmallIcon(iconUrl: String?): Int {
        iconUrl?.let {
            ICONS[it]?.let {
                return it
            }
        }
        return R.drawable.ic_notification
    }


    private fun parseNotificationData(remoteMessage: RemoteMessage): NotificationModel? {
        // A new Moshi adapter is built on each call.
        val jsonAdapter = Moshi.Builder().build().adapter<NotificationModel>(NotificationModel::class.java)
        // A data map without the "data" key yields null and no notification.
        val data = remoteMessage.data["data"] ?: return null
        return try {
            jsonAdapter.fromJson(data)
        } catch (e: IOException) {
            null
        }
    }


    private fun buildImagesObservable(smallImageUrl: String?, largeImageUrl: String?): Single<NotificationImages> {
        // Copying the field into a local lets Kotlin smart-cast it to non-null for the branches
        // below.
        val imageLoader = this.imageLoader
        if (imageLoader != null) {
            if (smallImageUrl != null && largeImageUrl != null) {
                // zip emits only when both bitmaps arrive; if either load fails, the whole Single
                // fails.
                return Single.zip(
                        imageLoader.loadBitmapSingle(imageUri = smallImageUrl),
                        imageLoader.loadBitmapSingle(imageUri = largeImageUrl),
                        BiFunction<Bitmap, Bitmap, NotificationImages> {first, second ->
                            return@BiFunction NotificationImages(smallImage = first, largeImage = second)
                        })
            } else if (smallImageUrl != null) {
                return imageLoader.loadBitmapSingle(imageUri = smallImageUrl).map { NotificationImages(smallImage = it, largeImage = null) }
            } else if (largeImageUrl != null) {
                return imageLoader.loadBitmapSingle(imageUri = largeImageUrl).map { NotificationImages(smallImage = null, largeImage = it) }
            } else {
                return Single.just(NotificationImages(smallImage = null, largeImage = null))
            }
        } else {
            // Without an image loader, the notification is still shown, just without images.
            return Single.just(NotificationImages(smallImage = null, largeImage = null))
        }
    }


    /**
     * Builds the inbox record: the model's id, active status, unread, type 2, the current time,
     * and empty strings for a null title or content.
     */
    private fun buildLocalMessage(notificationModel: NotificationModel): Message {
        return com.talronor.clm.mobileapp.communication.data.model.realm.Message(
                notificationModel.id,
                CommunicationContract.MESSAGE_STATUS_ACTIVE,
                notificationModel.title ?: "",
                notificationModel.content ?: "",
                getActualDate(),
                CommunicationContract.MESSAGE_READ_NO,
                CommunicationContract.MESSAGE_TYPE_2,
                false)
    }

    private fun getActualDate(): String {
        // Formats the current moment with MESSAGE_DATE_FORMAT, so stored dates share one layout.
        return ToFormat(Date(), CommunicationContract.MESSAGE_DATE_FORMAT)
    }

}
