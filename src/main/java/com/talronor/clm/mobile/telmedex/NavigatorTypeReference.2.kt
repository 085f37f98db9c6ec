package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Keeps the full parameterized Navigator type, which erasure would otherwise drop.
 */
class NavigatorTypeReference : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
