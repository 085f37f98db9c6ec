/*
 * Kodein type token capturing Architecture.Router for resolving its binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionRouterToken : TypeReference<Architecture.Router>()
