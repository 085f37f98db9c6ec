/*
 * Kodein type token naming Architecture.Navigator over NavigationScreen, keeping both generic
 * levels at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsNavigatorType : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
