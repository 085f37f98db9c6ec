/*
 * Subclassing Kodein's TypeReference keeps HouseholdSynchronizationIntervalConfig available at
 * runtime, so Kodein can use it as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.domain.synchronize.HouseholdSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.TypeReference

class HouseholdSynchronizationIntervalConfigTypeReference : TypeReference<HouseholdSynchronizationIntervalConfig>()
