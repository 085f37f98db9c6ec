/*
 * Routes an intent to a screen based on notification data, using a router and a notification
 * repository that init injects. An ActionModel parcel takes precedence: it is passed to the
 * repository asynchronously and then routed right away. Without one, the plain action name and id
 * extras are used. The Boolean result tells the caller whether the intent was handled.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.Intent
import com.talronor.clm.mobileapp.communication.CommunicationContract.NotificationHandler
import com.talronor.clm.mobileapp.communication.CommunicationContract.NotificationRepository
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter.RouteAction
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexNotificationHandler: NotificationHandler {

    private val TAG = TelmedexNotificationHandler::class.java.simpleName

    private lateinit var router: Architecture.Router
    private lateinit var notificationRepository: NotificationRepository

    /**
     * Must run before onNewIntent, because both lateinit fields are read there.
     */
    override fun init(context: Context) {
        ClmLogger.log("$TAG | init()")
        router = context.injector().instance()
        notificationRepository = context.injector().instance()
    }

    override fun onNewIntent(intent: Intent): Boolean {
        val action: ActionModel? = intent.getParcelableExtra("ActionModelKey")
        ClmLogger.log("$TAG | onNewIntent | $action")

        action?.let {
            ClmLogger.log("$TAG | onNewIntent(action key = ${it.action})")
            // Navigation does not wait for this call; its result is only logged.
            notificationRepository.handleNotificationAction(it).subscribe({
                ClmLogger.log("$TAG | Notification action success")
            }, {
                ClmLogger.log("$TAG | Notification action error: $it")
            })
            router.nextScreen(RouteAction(it.action, it.id))
            return true
        }

        val actionKey = intent.getStringExtra(ActionModel.ACTION_NAME)
        // A missing id defaults to 0, but routing happens only when an action name is present.
        val objectId = intent.getLongExtra(ActionModel.ACTION_ID, 0)
        if (actionKey != null) {
            router.nextScreen(RouteAction(actionKey, objectId))
            return true
        }
        return false
    }

}
