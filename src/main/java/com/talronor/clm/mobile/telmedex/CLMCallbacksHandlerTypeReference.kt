/*
 * Holds the generic type Architecture.CLMCallbacksHandler as a Kodein TypeReference for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CLMCallbacksHandlerTypeReference: TypeReference<Architecture.CLMCallbacksHandler>()
