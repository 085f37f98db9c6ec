/*
 * Captures CommunicationContract.MessageDetailsUseCase, unlike DomainMessageDetailsUseCaseTypeRef,
 * which holds the domain-layer type.
 */
package com.talronor.clm.mobileapp.communication

class MessageDetailsUseCaseTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageDetailsUseCase>()
