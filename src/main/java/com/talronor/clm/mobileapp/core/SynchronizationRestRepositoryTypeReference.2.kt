package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for SynchronizationRestRepository, a separate key from SynchronizationRepository.
 */
class SynchronizationRestRepositoryTypeReference: TypeReference<SynchronizationRestRepository>()
