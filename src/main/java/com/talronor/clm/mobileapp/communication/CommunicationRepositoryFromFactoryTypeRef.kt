/*
 * Kodein type token for the data CommunicationRepository, the same type
 * CommunicationRepositoryFromProviderTypeRef captures.
 */
package com.talronor.clm.mobileapp.communication

class CommunicationRepositoryFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.CommunicationRepository>()
