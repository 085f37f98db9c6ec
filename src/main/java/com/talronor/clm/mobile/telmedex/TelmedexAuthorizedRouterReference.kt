/*
 * Kodein type token that captures Architecture.Router for binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuthorizedRouterReference : TypeReference<Architecture.Router>()
