package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps the full generic Navigator type despite JVM erasure.
 */
class NavigatorTypeReference: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
