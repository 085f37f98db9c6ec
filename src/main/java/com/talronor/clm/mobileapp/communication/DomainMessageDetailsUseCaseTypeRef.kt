/*
 * Captures domain.MessageDetailsUseCase, a different type from the
 * CommunicationContract.MessageDetailsUseCase in MessageDetailsUseCaseTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class DomainMessageDetailsUseCaseTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.domain.MessageDetailsUseCase>()
