/*
 * Kodein TypeReference subclass that keeps the Navigator's NavigationScreen type argument, which
 * erasure would otherwise drop.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
