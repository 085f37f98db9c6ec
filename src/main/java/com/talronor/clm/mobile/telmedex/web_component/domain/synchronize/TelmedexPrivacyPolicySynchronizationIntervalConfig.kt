/*
 * Wraps a Long fixed at construction so it can serve as the privacy policy synchronization
 * interval; interval returns it unchanged.
 */
package com.talronor.clm.mobile.telmedex.web_component.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexPrivacyPolicySynchronizationIntervalConfig(val time: Long): TelmedexSynchronizationInterval.TelmedexPrivacyPolicySynchronizationInterval {

    override val interval: Long
        get() = time

}
