package com.talronor.clm.mobileapp.communication

/**
 * The communication parts the app starts: the notification-tap handler and the push display.
 */
class CommunicationDependencyHolder(
    val notificationHandler: CommunicationContract.NotificationHandler,
    val remoteNotificationHandler: CommunicationContract.RemoteNotificationHandler
)
