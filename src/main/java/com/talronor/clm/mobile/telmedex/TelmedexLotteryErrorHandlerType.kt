/*
 * Kodein key for the ErrorHandler given to the lottery use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryErrorHandlerType: TypeReference<Architecture.ErrorHandler>()
