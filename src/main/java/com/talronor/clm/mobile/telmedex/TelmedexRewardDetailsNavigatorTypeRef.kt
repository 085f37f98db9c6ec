package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the navigator of the reward details presenter.
 */
class TelmedexRewardDetailsNavigatorTypeRef : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
