/*
 * Type key for a Navigator whose type parameter is fixed to Navigator.NavigationScreen.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class QuickViewNavigatorTypeToken :
        TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
