package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Declares the resolver factory's argument type as the custom view.
 */
class TelmedexDependency312With3 : TypeReference<Architecture.CustomView>()
