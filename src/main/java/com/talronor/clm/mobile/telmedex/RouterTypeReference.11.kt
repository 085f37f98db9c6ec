package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A named subclass keeps the Router type available to Kodein lookups at runtime.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
