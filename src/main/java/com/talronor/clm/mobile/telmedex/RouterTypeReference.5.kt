package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference captures Architecture.Router so Kodein can resolve it by type.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
