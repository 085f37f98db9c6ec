package com.talronor.clm.mobileapp.communication

/**
 * Same type as CommunicationRepositoryFromFactoryTypeRef, captured by a separate subclass.
 */
class CommunicationRepositoryFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.CommunicationRepository>()
