package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for TelmedexLoginUseCase, captured via the generic superclass argument.
 */
class TelmedexLoginUseCaseTypeReference : TypeReference<TelmedexLoginContract.TelmedexLoginUseCase>()
