/*
 * Kodein TypeReference that keeps the ErrorHandler type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.ErrorHandler
import com.github.salomonbrys.kodein.TypeReference

class ErrorHandlerReference : TypeReference<ErrorHandler>()
