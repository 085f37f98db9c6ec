/*
 * Captures the data-layer SynchronizationRepository as a runtime type, kept apart from other
 * synchronization bindings.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRepository
import com.github.salomonbrys.kodein.TypeReference

class DataSynchronizationRepositoryTypeReference: TypeReference<SynchronizationRepository>()
