package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same generic Navigator type as TelmedexLotteriesNavigatorType, so both resolve one binding.
 */
class TelmedexLotteriesListNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
