/*
 * Kodein type token that keeps the nested Navigator<NavigationScreen> type argument, which a plain
 * class literal loses to erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NavigatorTypeReference : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
