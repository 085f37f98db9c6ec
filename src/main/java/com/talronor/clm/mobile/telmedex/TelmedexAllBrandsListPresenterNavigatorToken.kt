/*
 * Captures the generic Navigator<NavigationScreen> type, so its type argument survives erasure and
 * can serve as the Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsListPresenterNavigatorToken: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
