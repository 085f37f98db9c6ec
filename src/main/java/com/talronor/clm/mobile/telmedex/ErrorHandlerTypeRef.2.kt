package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Architecture.ErrorHandler's full type available at runtime for
 * lookups.
 */
class ErrorHandlerTypeRef : TypeReference<Architecture.ErrorHandler>()
