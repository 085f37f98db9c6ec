/*
 * Kodein type token that keeps the generic Navigator<NavigationScreen> type, which a plain class
 * literal would erase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterNavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
