/*
 * Kodein type key for Navigator<NavigationScreen>; subclassing TypeReference keeps the nested
 * generic argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMoreBindingNavigatorToken : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
