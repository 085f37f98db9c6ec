/*
 * Type key for the error handler passed first to TelmedexEnrollUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EnrollUseCaseErrorHandlerTypeToken : TypeReference<Architecture.ErrorHandler>()
