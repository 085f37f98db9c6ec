/*
 * Type token for Architecture.Router, resolved untagged for the web component presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentRouterTypeRef : TypeReference<Architecture.Router>()
