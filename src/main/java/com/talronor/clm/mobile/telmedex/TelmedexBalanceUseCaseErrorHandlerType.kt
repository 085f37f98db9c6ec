package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexMessagesUseCaseErrorHandlerType; one binding serves both.
 */
class TelmedexBalanceUseCaseErrorHandlerType: TypeReference<Architecture.ErrorHandler>()
