/*
 * Kodein type token keeping the full Navigator<NavigationScreen> generic type available for
 * binding lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionNavigatorToken : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
