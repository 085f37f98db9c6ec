/*
 * Kodein type token that captures the full generic Navigator-of-NavigationScreen type, so the
 * lookup matches that parameterized binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileNavigatorRef :
    TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
