/*
 * Carries the Architecture.SchedulerApplier type as a Kodein TypeReference for the contact use
 * case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactUseCaseSchedulerApplierRef : TypeReference<Architecture.SchedulerApplier>()
