/*
 * Kodein key carrying the full generic Navigator-of-NavigationScreen type, which selects the
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
