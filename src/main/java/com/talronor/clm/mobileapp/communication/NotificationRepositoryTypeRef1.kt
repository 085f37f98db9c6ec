package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as NotificationRepositoryTypeRef2, so both address one binding.
 */
internal class NotificationRepositoryTypeRef1 : TypeReference<CommunicationContract.NotificationRepository>()
