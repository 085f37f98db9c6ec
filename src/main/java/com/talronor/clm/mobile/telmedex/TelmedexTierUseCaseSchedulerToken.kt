/*
 * Kodein type key for Architecture.SchedulerApplier, passed third to TelmedexTierUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexTierUseCaseSchedulerToken: TypeReference<Architecture.SchedulerApplier>()
