package com.talronor.clm.mobileapp.communication

/**
 * Same type as FactoryCommunicationUseCase4, captured by its own subclass.
 */
class ProviderCommunicationUseCase3 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.domain.CommunicationUseCase>()
