package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures Architecture.CustomView, the argument type used when resolving event handlers.
 */
class CustomViewTypeReference : TypeReference<Architecture.CustomView>()
