package com.talronor.clm.mobileapp.communication

/**
 * Names the data-package CommunicationRepository, not CommunicationContract.Repository.
 */
class FactoryCommunicationRepository2 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.data.CommunicationRepository>()
