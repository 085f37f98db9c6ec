/*
 * Kodein TypeReference that keeps the SchedulerApplier type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.SchedulerApplier
import com.github.salomonbrys.kodein.TypeReference

class SchedulerApplierReference : TypeReference<SchedulerApplier>()
