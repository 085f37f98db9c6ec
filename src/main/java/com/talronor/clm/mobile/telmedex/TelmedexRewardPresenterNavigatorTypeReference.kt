/*
 * Subclassing keeps the full generic type Navigator<NavigationScreen>, which a plain class literal
 * would lose to erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterNavigatorTypeReference : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
