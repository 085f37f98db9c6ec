/*
 * Kodein TypeReference carrying Architecture.Router as a binding type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEditCardRouterReference: TypeReference<Architecture.Router>()
