package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as NotificationRepositoryTypeRef1, so both address one binding.
 */
internal class NotificationRepositoryTypeRef2 : TypeReference<CommunicationContract.NotificationRepository>()
