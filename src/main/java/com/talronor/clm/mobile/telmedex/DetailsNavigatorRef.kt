/*
 * Kodein type token that keeps the NavigationScreen argument of Navigator, which a plain Class
 * object would erase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class DetailsNavigatorRef : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
