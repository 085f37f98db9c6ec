/*
 * Kodein type token that lets Architecture.Router be resolved by its full type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOfferDetailsViewModelRouterType : TypeReference<Architecture.Router>()
