/*
 * Wraps a Long fixed at construction so it can serve as the welcome message synchronization
 * interval; interval returns it unchanged.
 */
package com.talronor.clm.mobile.telmedex.web_component.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexWelcomeMessageSynchronizationIntervalConfig(val time: Long): TelmedexSynchronizationInterval.TelmedexWelcomeMessageSynchronizationInterval {

    override val interval: Long
        get() = time

}
