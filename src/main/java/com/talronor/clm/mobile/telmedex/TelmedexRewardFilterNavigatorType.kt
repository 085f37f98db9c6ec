/*
 * Kodein key for a Navigator parameterized with NavigationScreen; the generic argument is part of
 * the key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardFilterNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
