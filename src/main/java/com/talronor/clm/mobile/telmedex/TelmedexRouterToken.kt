/*
 * Captures the Architecture.Router type as a Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexRouterToken : TypeReference<Architecture.Router>()
