package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Architecture.Router as a runtime type for Kodein lookups.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
