package com.talronor.clm.mobileapp.communication

/**
 * Same type as CommunicationUseCaseFromFactoryTypeRef, captured by its own subclass.
 */
class CommunicationUseCaseFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.domain.CommunicationUseCase>()
