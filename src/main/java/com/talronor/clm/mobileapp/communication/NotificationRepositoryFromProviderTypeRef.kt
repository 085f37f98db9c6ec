package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as NotificationRepositoryFromFactoryTypeRef, so both address one binding.
 */
internal class NotificationRepositoryFromProviderTypeRef : TypeReference<CommunicationContract.NotificationRepository>()
