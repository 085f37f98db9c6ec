/*
 * Kodein type token for the domain CommunicationUseCase, which
 * CommunicationUseCaseFromProviderTypeRef also captures.
 */
package com.talronor.clm.mobileapp.communication

class CommunicationUseCaseFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.domain.CommunicationUseCase>()
