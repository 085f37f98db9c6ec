package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps Architecture.CustomView's type at runtime for Kodein lookup.
 */
class CustomViewTypeReference: TypeReference<Architecture.CustomView>()
