package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as NotificationRepositoryFromProviderTypeRef, so both address one binding.
 */
internal class NotificationRepositoryFromFactoryTypeRef : TypeReference<CommunicationContract.NotificationRepository>()
