/*
 * Captures Architecture.SchedulerApplier as a fixed type token for resolving its binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResponsysUseCaseSchedulerApplierTypeReference : TypeReference<Architecture.SchedulerApplier>()
