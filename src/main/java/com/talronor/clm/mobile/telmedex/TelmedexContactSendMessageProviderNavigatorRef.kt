/*
 * Carries the Architecture.Navigator type, parameterised by NavigationScreen, as a Kodein
 * TypeReference for the send message provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactSendMessageProviderNavigatorRef :
        TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
