/*
 * Captures Architecture.Router as a Kodein type key for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexBrandsListRouterToken: TypeReference<Architecture.Router>()
