/*
 * Captures the concrete NotificationRepositoryImpl, not the
 * CommunicationContract.NotificationRepository type that other tokens hold.
 */
package com.talronor.clm.mobileapp.communication

class NotificationRepositoryImplFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl>()
