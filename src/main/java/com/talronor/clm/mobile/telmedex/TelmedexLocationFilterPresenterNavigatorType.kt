/*
 * Kodein type token for Navigator over NavigationScreen; the subclass keeps the generic type
 * argument for lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterPresenterNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
