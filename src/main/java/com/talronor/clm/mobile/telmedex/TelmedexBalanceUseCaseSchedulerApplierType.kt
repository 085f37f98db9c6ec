package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexMessagesUseCaseSchedulerApplierType; one binding serves both.
 */
class TelmedexBalanceUseCaseSchedulerApplierType: TypeReference<Architecture.SchedulerApplier>()
