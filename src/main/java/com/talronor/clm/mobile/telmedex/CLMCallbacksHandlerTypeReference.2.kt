package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass lets Kodein read the CLMCallbacksHandler type at runtime.
 */
class CLMCallbacksHandlerTypeReference : TypeReference<Architecture.CLMCallbacksHandler>()
