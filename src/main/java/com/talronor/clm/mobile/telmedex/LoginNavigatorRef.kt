/*
 * Generic type token through which the login presenter factory fetches
 * Navigator<NavigationScreen>.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class LoginNavigatorRef : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
