/*
 * Kodein type key for Architecture.Router, resolved untagged by the brands presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexBrandsPresenterRouterToken: TypeReference<Architecture.Router>()
