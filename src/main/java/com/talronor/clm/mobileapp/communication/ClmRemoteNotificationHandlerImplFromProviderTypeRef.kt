package com.talronor.clm.mobileapp.communication

/**
 * Same type as ClmRemoteNotificationHandlerImplFromFactoryTypeRef, captured by its own subclass.
 */
class ClmRemoteNotificationHandlerImplFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl>()
