/*
 * Builds and posts Android notifications from a TelmedexNotificationModel. showNotification is the
 * only public entry point. It first obtains and caches the NotificationManager, then stops if the
 * user has turned notifications off. Next it maps the notification type to a channel id, registers
 * that channel and a matching channel group on API 26 and later, and posts a notification whose
 * tap opens TelmedexAppActivity. The manager is stored in this object after the first call, so
 * every later call reuses the one fetched with the first context.
 */
package com.talronor.clm.mobile.telmedex.util.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract.TelmedexNotificationType.GEOFENCE
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract.TelmedexNotificationType.OFFER
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract.TelmedexNotificationType.REWARD
import com.talronor.clm.mobileapp.core.util.ClmLogger

object TelmedexNotificationUtils {

    /**
     * Set once by createManager and then kept for the life of the process; it stays null until
     * showNotification first runs.
     */
    private var manager: NotificationManager? = null

    /**
     * These are resource ids, not colors or bitmaps; the color becomes an ARGB int only when a
     * Context is at hand, in createChannels and the builders.
     */
    private val NOTIFICATION_COLOR = R.color.secondary_color
    private val NOTIFICATION_ICON = R.drawable.ic_notification

    const val REMOTE_NOTIFICATION_OFFER_ACTION_KEY = "OFFER"
    const val REMOTE_NOTIFICATION_EMPTY_ACTION_KEY = "EMPTY"
    const val REMOTE_NOTIFICATION_REWARD_ACTION_KEY = "REWARD"
    const val LOCAL_NOTIFICATION_LOCATION_ACTION_KEY = "LOCATION"

    /**
     * Group ids and keys; getNotificationGroupModel reads only the common key and id.
     */
    private const val REMOTE_NOTIFICATION_COMMON_GROUP_ID = 8861
    private const val REMOTE_NOTIFICATION_COMMON_GROUP_KEY = "COMMON_GROUP_KEY"
    private const val REMOTE_NOTIFICATION_EMPTY_GROUP_ID = 8860
    private const val REMOTE_NOTIFICATION_EMPTY_GROUP_KEY = "EMPTY_GROUP_KEY"
    private const val REMOTE_NOTIFICATION_OFFER_GROUP_ID = 8859
    private const val REMOTE_NOTIFICATION_OFFER_GROUP_KEY = "OFFER_GROUP_KEY"
    private const val REMOTE_NOTIFICATION_REWARD_GROUP_ID = 8858
    private const val REMOTE_NOTIFICATION_REWARD_GROUP_KEY = "REWARD_GROUP_KEY"
    private const val LOCAL_NOTIFICATION_GEOFENCE_GROUP_ID = 8857
    private const val LOCAL_NOTIFICATION_GEOFENCE_GROUP_KEY = "GEOFENCE_GROUP_KEY"

    /**
     * Channel ids, one per type. On API 26+ the importance and light settings of an id are fixed
     * when it is first created, so later createNotificationChannel calls with the same id do not
     * change them.
     */
    private const val LOCAL_NOTIFICATION_GEOFENCE_CHANNEL_ID = "GEOFENCES_CHANNEL"
    private const val LOCAL_NOTIFICATION_OFFERS_CHANNEL_ID = "OFFERS_CHANNEL"
    private const val LOCAL_NOTIFICATION_REWARDS_CHANNEL_ID = "REWARDS_CHANNEL"
    private const val LOCAL_NOTIFICATION_EMPTY_CHANNEL_ID = "EMPTY_CHANNEL"

    fun showNotification(notificationModel: TelmedexNotificationContract.TelmedexNotificationModel) {
        // Must run first. Every manager call below uses a safe call, so with a null manager they
        // would all silently do nothing.
        createManager(notificationModel.context)
        // Compared with false rather than negated, so a null manager does not return here; the
        // later safe calls then do nothing.
        if (manager?.areNotificationsEnabled() == false) {
            ClmLogger.log("Notification permission not granted. Can not display notification")
            return
        }
        // For OFFER this gives channel id OFFERS_CHANNEL with the shared "all" label. Any type
        // other than GEOFENCE, OFFER or REWARD falls to EMPTY_CHANNEL.
        val notificationChannelModel =
            getNotificationChannelModel(
                notificationModel.context,
                notificationModel.notificationType
            )
        val notificationGroupModel = getNotificationGroupModel(notificationModel.notificationType)
        val notificationModels = Pair(notificationChannelModel, notificationGroupModel)

        // Channels exist only from API 26 (O). On older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager?.createNotificationChannel(
                createChannels(
                    notificationModels.first.notificationChannelId,
                    notificationModels.first.notificationChannelName,
                    notificationModel.context
                )
            )
            // The group reuses the channel's id and name as its own id and label.
            manager?.createNotificationChannelGroup(
                NotificationChannelGroup(
                    notificationModels.first.notificationChannelId,
                    notificationModels.first.notificationChannelName
                )
            )
        }

        // The id is the current epoch milliseconds truncated to Int. Each post made in a different
        // millisecond therefore gets a new id and adds a notification rather than replacing the
        // last one.
        manager?.notify(
            System.currentTimeMillis().toInt(),
            createNotification(notificationModel, notificationModels)
        )
    }

    /**
     * Only the first context passed in is used to fetch the service; once manager is set, later
     * contexts are ignored.
     */
    private fun createManager(context: Context) {
        if (manager == null) {
            manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    private fun getNotificationChannelModel(
        context: Context,
        notificationType: TelmedexNotificationContract.TelmedexNotificationType
    ): TelmedexNotificationContract.TelmedexNotificationChannelModel {
        return when (notificationType) {
            GEOFENCE -> TelmedexNotificationContract.TelmedexNotificationChannelModel(
                LOCAL_NOTIFICATION_GEOFENCE_CHANNEL_ID,
                context.getString(R.string.labels_notification_channel_all)
            )
            OFFER -> TelmedexNotificationContract.TelmedexNotificationChannelModel(
                LOCAL_NOTIFICATION_OFFERS_CHANNEL_ID,
                context.getString(R.string.labels_notification_channel_all)
            )
            REWARD -> TelmedexNotificationContract.TelmedexNotificationChannelModel(
                LOCAL_NOTIFICATION_REWARDS_CHANNEL_ID,
                context.getString(R.string.labels_notification_channel_all)
            )
            else -> TelmedexNotificationContract.TelmedexNotificationChannelModel(
                LOCAL_NOTIFICATION_EMPTY_CHANNEL_ID,
                context.getString(R.string.labels_notification_channel_all)
            )
        }
    }

    private fun getNotificationGroupModel(
        notificationType: TelmedexNotificationContract.TelmedexNotificationType
    ): TelmedexNotificationContract.TelmedexNotificationGroupModel {
        // All notification types share one common group
        return TelmedexNotificationContract.TelmedexNotificationGroupModel(
            REMOTE_NOTIFICATION_COMMON_GROUP_KEY,
            REMOTE_NOTIFICATION_COMMON_GROUP_ID
        )
    }

    /**
     * IMPORTANCE_DEFAULT makes sound but no heads-up pop-up. VISIBILITY_PUBLIC shows the full
     * content on the lock screen.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannels(
        notificationChannelId: String,
        notificationChannelName: String,
        context: Context
    ): NotificationChannel {
        val notificationChannel = NotificationChannel(
            notificationChannelId,
            notificationChannelName,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(true)
            enableVibration(true)
            setShowBadge(true)
            // Resolves the color resource through the given context into the ARGB int the channel
            // needs.
            lightColor = ContextCompat.getColor(context, NOTIFICATION_COLOR)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        return notificationChannel
    }

    /**
     * Builds a group summary under the group model's key. Unlike createNotification, it sets no
     * tap intent and no expanded style.
     */
    private fun createNotificationGroup(
        notificationModel: TelmedexNotificationContract.TelmedexNotificationModel,
        notificationModels: Pair<TelmedexNotificationContract.TelmedexNotificationChannelModel, TelmedexNotificationContract.TelmedexNotificationGroupModel>,
    ): Notification {
        return NotificationCompat.Builder(
            notificationModel.context, notificationModels.first.notificationChannelId
        )
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.content)
            .setSmallIcon(NOTIFICATION_ICON)
            .setGroup(notificationModels.second.notificationGroupKey)
            .setGroupSummary(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setColor(ContextCompat.getColor(notificationModel.context, NOTIFICATION_COLOR))
            .setAutoCancel(true)
            .setBadgeIconType(NOTIFICATION_ICON)
            .build()
    }

    /**
     * Uses the channel id from the pair's first element, so the notification goes to the channel
     * that showNotification registered just before.
     */
    private fun createNotification(
        notificationModel: TelmedexNotificationContract.TelmedexNotificationModel,
        notificationModels: Pair<TelmedexNotificationContract.TelmedexNotificationChannelModel, TelmedexNotificationContract.TelmedexNotificationGroupModel>,
    ): Notification {
        // The collapsed view shows content and the expanded view shows body. Tapping opens
        // TelmedexAppActivity (the manifest's activity) and dismisses the notification.
        return NotificationCompat.Builder(
            notificationModel.context,
            notificationModels.first.notificationChannelId
        )
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.content)
            .setSmallIcon(NOTIFICATION_ICON)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setColor(ContextCompat.getColor(notificationModel.context, NOTIFICATION_COLOR))
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationModel.body))
            .setBadgeIconType(NOTIFICATION_ICON)
            .setContentIntent(
                getPendingIntent(
                    notificationModel
                )
            )
            .build()
    }

    private fun getPendingIntent(notificationModel: TelmedexNotificationContract.TelmedexNotificationModel): PendingIntent {
        val intent =
            Intent(notificationModel.context, TelmedexAppActivity::class.java).apply {
                // If TelmedexAppActivity is already in the task, the activities above it are
                // finished rather than stacked under a new copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The action is the package name, and it is the same for every notification type.
                action = notificationModel.context.packageName
            }

        getActionType(notificationModel.notificationType)

        // The request code is the current time as Int. Because the intents are otherwise equal,
        // this code keeps each notification's PendingIntent separate; with a shared code,
        // FLAG_UPDATE_CURRENT would reuse and update one PendingIntent.
        return PendingIntent.getActivity(
            notificationModel.context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * These keys match the action strings parsed in TelmedexRemoteNotificationHandler; any other
     * type maps to EMPTY.
     */
    private fun getActionType(notificationType: TelmedexNotificationContract.TelmedexNotificationType) =
        when (notificationType) {
            GEOFENCE -> LOCAL_NOTIFICATION_LOCATION_ACTION_KEY
            OFFER -> REMOTE_NOTIFICATION_OFFER_ACTION_KEY
            REWARD -> REMOTE_NOTIFICATION_REWARD_ACTION_KEY
            else -> REMOTE_NOTIFICATION_EMPTY_ACTION_KEY
        }

    /**
     * Returns the value of the attribute named offerList, cast to List<String>; if no such
     * attribute exists, it returns an empty list.
     */
    private fun prepareActionModelData(attributes: List<TelmedexNotificationContract.TelmedexAttribute>) =
        attributes.find { it.name == "offerList" }?.let { it.value as List<String> } ?: listOf()
}
