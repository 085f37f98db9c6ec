/*
 * Kodein type token that captures Architecture.Router as the generic argument of the TypeReference
 * superclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterRouterTypeReference : TypeReference<Architecture.Router>()
