package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein lookup key for Architecture.ErrorHandler, so the generic type survives erasure.
 */
class ErrorHandlerTypeReference: TypeReference<Architecture.ErrorHandler>()
