/*
 * Captures the generic Navigator<NavigationScreen> type at runtime, which type erasure would
 * otherwise drop.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NavigatorReference : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
