package com.talronor.clm.mobileapp.communication

/**
 * Same type as FactoryClmRemoteNotificationHandlerImpl16, captured by its own subclass.
 */
class ProviderClmRemoteNotificationHandlerImpl8 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl>()
