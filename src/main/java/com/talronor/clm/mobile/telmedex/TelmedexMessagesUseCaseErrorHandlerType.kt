package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexBalanceUseCaseErrorHandlerType, so both resolve one binding.
 */
class TelmedexMessagesUseCaseErrorHandlerType: TypeReference<Architecture.ErrorHandler>()
