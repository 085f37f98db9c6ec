package com.talronor.clm.mobileapp.communication

/**
 * Same type as FactoryNotificationRepositoryImpl14, captured by a separate subclass.
 */
class ProviderNotificationRepositoryImpl5 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl>()
