package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A named subclass keeps the CustomView type available to Kodein lookups at runtime.
 */
class CustomViewTypeReference : TypeReference<Architecture.CustomView>()
