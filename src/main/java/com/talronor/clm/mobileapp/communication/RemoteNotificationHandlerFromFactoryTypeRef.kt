package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as RemoteNotificationHandlerFromProviderTypeRef, so both address one binding.
 */
internal class RemoteNotificationHandlerFromFactoryTypeRef : TypeReference<CommunicationContract.RemoteNotificationHandler>()
