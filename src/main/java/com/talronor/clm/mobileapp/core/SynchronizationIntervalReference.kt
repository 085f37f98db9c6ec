/*
 * Kodein TypeReference that keeps the nested SynchronizationContract.SynchronizationInterval type
 * readable at runtime for binding lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationIntervalReference : TypeReference<SynchronizationContract.SynchronizationInterval>()
