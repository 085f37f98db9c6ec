package com.talronor.clm.mobileapp.communication

/**
 * Same type as FactoryCommunicationRepository2, captured by a separate subclass.
 */
class ProviderCommunicationRepository2 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.CommunicationRepository>()
