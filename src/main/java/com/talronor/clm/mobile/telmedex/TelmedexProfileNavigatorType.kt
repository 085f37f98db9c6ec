/*
 * Type token for the profile presenter's navigator, keeping the NavigationScreen type argument
 * that erasure would drop.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileNavigatorType :
    TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
