package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The nested argument TelmedexScreen survives erasure only because this subclass fixes it.
 */
class TelmedexRouterSpecialNavigatorType: TypeReference<Architecture.Navigator<TelmedexScreen>>()
