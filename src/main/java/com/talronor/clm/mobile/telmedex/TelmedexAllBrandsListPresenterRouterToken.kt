/*
 * Kodein type key for Architecture.Router, resolved untagged by the all-brands list presenter
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsListPresenterRouterToken: TypeReference<Architecture.Router>()
