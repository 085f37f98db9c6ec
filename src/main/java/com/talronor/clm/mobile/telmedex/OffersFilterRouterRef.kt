/*
 * Kodein type token for an Architecture.Router binding, named for the offers filter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class OffersFilterRouterRef : TypeReference<Architecture.Router>()
