/*
 * Kodein type token for CommunicationContract.UseCase, the same type UseCaseFromProviderTypeRef
 * captures.
 */
package com.talronor.clm.mobileapp.communication

class UseCaseFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.UseCase>()
