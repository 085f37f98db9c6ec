/*
 * Kodein lookup key for the Router, fetched without a factory argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginRouterType: TypeReference<Architecture.Router>()
