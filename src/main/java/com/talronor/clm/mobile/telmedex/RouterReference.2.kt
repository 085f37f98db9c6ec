package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The anonymous subclass carries the Router type for Kodein lookups.
 */
private class RouterReference : TypeReference<Architecture.Router>()
