package com.talronor.clm.mobileapp.communication

/**
 * Captures the same Repository type as BindRepository2, in a separate class.
 */
class BindRepository3 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.Repository>()
