/*
 * Kodein key for the Architecture.Router binding, matched by its exact type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardFilterRouterType: TypeReference<Architecture.Router>()
