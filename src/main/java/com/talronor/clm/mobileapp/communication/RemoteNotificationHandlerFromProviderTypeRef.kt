package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as RemoteNotificationHandlerFromFactoryTypeRef, so both address one binding.
 */
internal class RemoteNotificationHandlerFromProviderTypeRef : TypeReference<CommunicationContract.RemoteNotificationHandler>()
