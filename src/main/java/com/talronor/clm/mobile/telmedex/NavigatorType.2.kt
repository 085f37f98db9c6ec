package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Keeps the full nested generic, so only Navigator<NavigationScreen> bindings match.
 */
class NavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
