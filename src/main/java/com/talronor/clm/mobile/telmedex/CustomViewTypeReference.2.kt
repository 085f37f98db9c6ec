package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps Architecture.CustomView visible as the Kodein argument type.
 */
class CustomViewTypeReference: TypeReference<Architecture.CustomView>()
