/*
 * Holds the configuration synchronization interval. It has no default, unlike
 * SynchronizationIntervalConfig.
 */
package com.talronor.clm.mobileapp.core.domain.synchronize.interval

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract

class ConfigurationSynchronizationIntervalConfig(override val interval: Long) : SynchronizationContract.ConfigurationSynchronizationInterval
