/*
 * Kodein type token for the Architecture.Router that the map presenter factory resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMapRouterRef : TypeReference<Architecture.Router>()
