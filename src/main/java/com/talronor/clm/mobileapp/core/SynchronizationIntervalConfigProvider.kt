/*
 * Each call returns a new SynchronizationIntervalConfig from its no-argument constructor, ignoring
 * the container, so its values come only from that constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object SynchronizationIntervalConfigProvider : (NoArgBindingKodein) -> SynchronizationIntervalConfig {
    override fun invoke(dependency: NoArgBindingKodein): SynchronizationIntervalConfig {
        return SynchronizationIntervalConfig()
    }
}
