/*
 * Captures ConfigurationSynchronizationIntervalConfig from the domain synchronize interval package
 * as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.synchronize.interval.ConfigurationSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.TypeReference

class ConfigurationSynchronizationIntervalConfigTypeReference: TypeReference<ConfigurationSynchronizationIntervalConfig>()
