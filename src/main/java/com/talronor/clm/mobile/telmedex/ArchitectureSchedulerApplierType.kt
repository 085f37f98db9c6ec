/*
 * Kodein type token for Architecture.SchedulerApplier, one of the five dependencies the enroll
 * quick use case resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ArchitectureSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
