package com.talronor.clm.mobileapp.communication

/**
 * Same Context type as CommunicationRepositoryContextTypeRef, captured by a separate subclass.
 */
class CommunicationUseCaseContextTypeRef : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()
