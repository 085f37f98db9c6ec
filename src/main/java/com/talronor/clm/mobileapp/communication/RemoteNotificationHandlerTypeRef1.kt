package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as RemoteNotificationHandlerTypeRef2, so both address one binding.
 */
internal class RemoteNotificationHandlerTypeRef1 : TypeReference<CommunicationContract.RemoteNotificationHandler>()
