/*
 * Kodein type token capturing Architecture.CLMCallbacksHandler for binding lookup by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionCallbacksHandlerToken : TypeReference<Architecture.CLMCallbacksHandler>()
