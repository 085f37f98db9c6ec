/*
 * Captures Architecture.Router as a Kodein type token, kept at runtime through subclassing.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsFilterRouterTypeRef: TypeReference<Architecture.Router>()
