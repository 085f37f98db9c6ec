package com.talronor.clm.mobileapp.communication

/**
 * Captures the same Repository type as RepositoryFromFactoryTypeRef, in a separate class.
 */
class RepositoryFromProviderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.Repository>()
