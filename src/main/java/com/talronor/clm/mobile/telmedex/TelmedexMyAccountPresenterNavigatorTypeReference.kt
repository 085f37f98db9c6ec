/*
 * Type key that keeps the full Navigator<NavigationScreen> argument, so only a binding with that
 * exact parameterization matches.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMyAccountPresenterNavigatorTypeReference: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
