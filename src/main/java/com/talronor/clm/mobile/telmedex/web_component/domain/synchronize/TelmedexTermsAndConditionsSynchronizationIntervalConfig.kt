/*
 * Wraps a Long fixed at construction so it can serve as the terms and conditions synchronization
 * interval; interval returns it unchanged.
 */
package com.talronor.clm.mobile.telmedex.web_component.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexTermsAndConditionsSynchronizationIntervalConfig(val time: Long): TelmedexSynchronizationInterval.TelmedexTermsAndConditionsSynchronizationInterval{

    override val interval: Long
        get() = time

}
