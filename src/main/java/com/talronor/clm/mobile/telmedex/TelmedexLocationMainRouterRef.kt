/*
 * Kodein type token for the Architecture.Router given to the main presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMainRouterRef : TypeReference<Architecture.Router>()
