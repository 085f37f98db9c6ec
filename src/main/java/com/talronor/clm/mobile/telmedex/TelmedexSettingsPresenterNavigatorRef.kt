/*
 * Type token that keeps the full generic Navigator<NavigationScreen> type, which the language
 * would otherwise erase at runtime, so Kodein can match it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSettingsPresenterNavigatorRef :
    TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
