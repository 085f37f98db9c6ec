package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps Router's type at runtime, so Kodein can bind and resolve it.
 */
class RouterTypeReference: TypeReference<Architecture.Router>()
