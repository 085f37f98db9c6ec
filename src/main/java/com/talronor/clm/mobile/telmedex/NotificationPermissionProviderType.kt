package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the notification permission provider contract nested in
 * TelmedexNotificationContract.
 */
class NotificationPermissionProviderType :
    TypeReference<TelmedexNotificationContract.NotificationPermissionProvider>()
