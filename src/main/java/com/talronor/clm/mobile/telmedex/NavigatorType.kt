/*
 * Keeps the full generic Navigator<NavigationScreen> type for Kodein, which erasure would
 * otherwise lose.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
