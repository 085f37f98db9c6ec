package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps the generic type readable at runtime despite erasure.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
