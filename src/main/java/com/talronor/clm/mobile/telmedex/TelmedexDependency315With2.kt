package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Declares a factory argument type as the custom view.
 */
class TelmedexDependency315With2 : TypeReference<Architecture.CustomView>()
