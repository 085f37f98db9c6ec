package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as RemoteNotificationHandlerTypeRef1, so both address one binding.
 */
internal class RemoteNotificationHandlerTypeRef2 : TypeReference<CommunicationContract.RemoteNotificationHandler>()
