/*
 * Kodein key for the scheduler applier that TelmedexMessagesUseCase receives last.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexMessagesUseCaseSchedulerApplierType: TypeReference<Architecture.SchedulerApplier>()
