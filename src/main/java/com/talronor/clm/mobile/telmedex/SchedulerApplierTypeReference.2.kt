package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein lookup key for Architecture.SchedulerApplier, kept through an anonymous subclass.
 */
class SchedulerApplierTypeReference: TypeReference<Architecture.SchedulerApplier>()
