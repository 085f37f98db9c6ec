/*
 * Type token for the concrete SynchronizationRestRepository, a separate key from the
 * Architecture.SynchronizationRepository token.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationRestRepositoryTypeReference : TypeReference<SynchronizationRestRepository>()
