package com.talronor.clm.mobileapp.communication

/**
 * Same type as NotificationRepositoryImplFromFactoryTypeRef, captured by a separate subclass.
 */
class NotificationRepositoryImplFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl>()
