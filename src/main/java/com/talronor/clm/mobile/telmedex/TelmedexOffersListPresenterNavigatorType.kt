/*
 * Subclassing TypeReference keeps the Navigator<NavigationScreen> generic argument available to
 * Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListPresenterNavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
