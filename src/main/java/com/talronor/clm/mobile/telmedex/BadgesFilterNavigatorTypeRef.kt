/*
 * Keeps the full generic Navigator<NavigationScreen> type at runtime so Kodein can match its
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesFilterNavigatorTypeRef: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
