package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Architecture.CustomView as a runtime type for Kodein lookups.
 */
class CustomViewTypeReference : TypeReference<Architecture.CustomView>()
