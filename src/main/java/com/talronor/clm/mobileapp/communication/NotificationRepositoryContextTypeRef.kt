package com.talronor.clm.mobileapp.communication

/**
 * Another Context token, equal in type to CommunicationRepositoryContextTypeRef and CommunicationUseCaseContextTypeRef.
 */
class NotificationRepositoryContextTypeRef : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()
