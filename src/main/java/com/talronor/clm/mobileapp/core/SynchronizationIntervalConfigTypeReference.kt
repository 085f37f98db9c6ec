/*
 * Captures the data-layer SynchronizationIntervalConfig as a runtime type, so Kodein can bind or
 * look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationIntervalConfig
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationIntervalConfigTypeReference: TypeReference<SynchronizationIntervalConfig>()
