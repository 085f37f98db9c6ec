/*
 * Kodein key for the generic Navigator, where equal type arguments mean equal keys, whatever the
 * subclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesNavigatorType: TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
