package com.talronor.clm.mobileapp.communication

/**
 * Same UseCase type as BindUseCase4, kept as its own subclass.
 */
class BindUseCase5 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.UseCase>()
