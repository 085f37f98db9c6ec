/*
 * Keeps the full parameterized type Navigator<NavigationScreen>, not the raw Navigator, for Kodein
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterNavigatorTypeReference : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
