/*
 * Type token for SynchronizationContract.ConfigurationSynchronizationInterval, used to bind and
 * fetch that nested type through Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class ConfigurationSynchronizationIntervalTypeReference : TypeReference<SynchronizationContract.ConfigurationSynchronizationInterval>()
