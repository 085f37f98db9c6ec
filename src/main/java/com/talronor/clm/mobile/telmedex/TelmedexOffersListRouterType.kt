/*
 * Kodein TypeReference subclass that captures Architecture.Router as a type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListRouterType : TypeReference<Architecture.Router>()
