package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the router of the reward details presenter.
 */
class TelmedexRewardDetailsRouterTypeRef : TypeReference<Architecture.Router>()
