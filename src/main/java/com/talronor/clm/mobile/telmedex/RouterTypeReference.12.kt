package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * This subclass keeps Architecture.Router's type at runtime for Kodein instance lookups.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
