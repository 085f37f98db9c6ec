/*
 * Receives Firebase Cloud Messaging messages and turns them into local notifications.
 * handleRemoteNotification skips messages with an empty data map. Otherwise it parses the JSON
 * under the data key into a NotificationModel with Moshi, maps that to a TelmedexNotificationModel
 * and hands it to TelmedexNotificationUtils.showNotification. Only the first action in the payload
 * sets the id and notification type, and null fields become empty strings.
 */
package com.talronor.clm.mobile.telmedex.util.notification

import android.content.Context
import android.text.Html
import com.talronor.clm.mobile.telmedex.util.extension.fromHtml
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.communication.data.model.NotificationModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException

class TelmedexRemoteNotificationHandler: CommunicationContract.RemoteNotificationHandler {

    private val TAG: String = TelmedexRemoteNotificationHandler::class.java.simpleName

    override fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context) {
        // A message that carries no data map is dropped here with nothing logged or shown.
        if (remoteMessage.data.isNotEmpty()){
            ClmLogger.log("Firebase message data payload: $remoteMessage")
            parseNotificationData(remoteMessage)?.run {
                TelmedexNotificationUtils.showNotification(
                    parseCoreNotificationModelToQEightNotificationModel(
                        this,
                        context
                    )
                )
            }
        }
    }

    override fun onDestroy() {
    }

    /**
     * A new Moshi instance and NotificationModel adapter are built on every call.
     */
    private fun parseNotificationData(remoteMessage: RemoteMessage) =
        Moshi.Builder().build().adapter(NotificationModel::class.java)
            .run {
                // The payload must be JSON under the "data" key. A missing key, or JSON that fails
                // with IOException or JsonDataException, gives null and nothing is shown.
                remoteMessage.data["data"]?.let { json ->
                    try {
                        fromJson(json)
                    } catch (error: IOException){
                        null
                    } catch (error: JsonDataException){
                        null
                    }
                }
            }

    private fun parseCoreNotificationModelToQEightNotificationModel(
        nModel: NotificationModel,
        context: Context
    ): TelmedexNotificationContract.TelmedexNotificationModel {
        // An action "REWARD" gives type REWARD; no actions gives id "" and type EMPTY. Content
        // fills both the collapsed text and the expanded body, so both show the same converted
        // string, and the attribute list is always empty.
        val actionModel = getActionModel(nModel.actions)
        return TelmedexNotificationContract.TelmedexNotificationModel(
            context,
            actionModel?.id ?: "",
            nModel.title ?: "",
            prepareBody(nModel.content),
            prepareBody(nModel.content),
            parseNotificationType(actionModel?.action ?: ""),
            emptyList()
        )
    }

    /**
     * These strings match the action keys in TelmedexNotificationUtils; a missing or unknown action
     * gives EMPTY.
     */
    private fun parseNotificationType(action: String) =
        when (action) {
            "OFFER" -> TelmedexNotificationContract.TelmedexNotificationType.OFFER
            "LOCATION" -> TelmedexNotificationContract.TelmedexNotificationType.GEOFENCE
            "REWARD" -> TelmedexNotificationContract.TelmedexNotificationType.REWARD
            else -> TelmedexNotificationContract.TelmedexNotificationType.EMPTY
        }

    /**
     * Passes legacy HTML mode to the project's fromHtml extension; null content gives an empty
     * string.
     */
    private fun prepareBody(nContent: String?) =
        nContent?.fromHtml(Html.FROM_HTML_MODE_LEGACY) ?: ""

    /**
     * Copies only the first action into a new ActionModel and ignores any later ones. A null or
     * empty list gives null.
     */
    private fun getActionModel(actions: List<ActionModel>?) =
        if (actions.isNullOrEmpty()) {
            null
        } else {
            ActionModel(
                actions[0].id,
                actions[0].action,
                actions[0].name,
                actions[0].img_id
            )
        }
}
