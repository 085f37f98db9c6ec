package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the error handler, first argument of TelmedexLotteryDetailsUseCase.
 */
class DetailsErrorHandlerRef : TypeReference<Architecture.ErrorHandler>()
