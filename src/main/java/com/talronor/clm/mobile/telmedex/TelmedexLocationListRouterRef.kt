/*
 * Kodein type token for the Architecture.Router that the list presenter factory resolves without
 * an argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationListRouterRef : TypeReference<Architecture.Router>()
