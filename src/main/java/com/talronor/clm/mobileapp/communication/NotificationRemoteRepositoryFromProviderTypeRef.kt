/*
 * Kodein type token that captures NotificationRemoteRepository from the data.repositories package.
 */
package com.talronor.clm.mobileapp.communication

class NotificationRemoteRepositoryFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.repositories.NotificationRemoteRepository>()
