package com.talronor.clm.mobile.telmedex.household.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

/**
 * Supplies the household sync interval; interval returns time exactly as constructed.
 */
class HouseholdSynchronizationIntervalConfig (val time: Long): TelmedexSynchronizationInterval.HouseholdSynchronizationIntervalConfig {
    override val interval: Long get() = time
}
