/*
 * Kodein type token for CommunicationContract.Repository, the same type
 * RepositoryFromProviderTypeRef captures.
 */
package com.talronor.clm.mobileapp.communication

class RepositoryFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.Repository>()
