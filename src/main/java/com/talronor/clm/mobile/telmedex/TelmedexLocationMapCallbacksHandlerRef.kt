/*
 * Kodein type token for the Architecture.CLMCallbacksHandler that the map presenter factory
 * resolves without an argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMapCallbacksHandlerRef : TypeReference<Architecture.CLMCallbacksHandler>()
