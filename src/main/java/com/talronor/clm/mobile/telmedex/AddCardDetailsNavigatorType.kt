/*
 * Captures Navigator of NavigationScreen with its type argument, so the add-card lookup keeps it
 * despite erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AddCardDetailsNavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
