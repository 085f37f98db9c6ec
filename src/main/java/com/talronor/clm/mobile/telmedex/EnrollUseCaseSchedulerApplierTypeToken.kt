package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type key for the scheduler applier that is passed third to TelmedexEnrollUseCase.
 */
class EnrollUseCaseSchedulerApplierTypeToken : TypeReference<Architecture.SchedulerApplier>()
