/*
 * Fixes a configuration sync interval at construction and returns that time on every read.
 */
package com.talronor.clm.mobile.telmedex.util.synchronize

class TelmedexConfigurationSynchronizationIntervalConfig(
    val time: Long
) : TelmedexSynchronizationInterval.TelmedexConfigurationSynchronizationInterval {
    override val interval: Long
        get() = time
}
