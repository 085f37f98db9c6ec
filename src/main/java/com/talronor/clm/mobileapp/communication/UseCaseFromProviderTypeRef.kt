package com.talronor.clm.mobileapp.communication

/**
 * Same UseCase type as UseCaseFromFactoryTypeRef, kept as its own subclass.
 */
class UseCaseFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.UseCase>()
