package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key used to resolve Architecture.Navigator from the container.
 */
class NavigatorTypeReference: TypeReference<Architecture.Navigator>()
