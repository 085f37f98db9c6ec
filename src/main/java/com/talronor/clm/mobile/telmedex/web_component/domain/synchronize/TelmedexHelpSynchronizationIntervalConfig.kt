/*
 * Wraps a Long fixed at construction so it can serve as the help synchronization interval;
 * interval returns it unchanged.
 */
package com.talronor.clm.mobile.telmedex.web_component.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexHelpSynchronizationIntervalConfig(val time: Long): TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval {

    override val interval: Long
        get() = time

}
