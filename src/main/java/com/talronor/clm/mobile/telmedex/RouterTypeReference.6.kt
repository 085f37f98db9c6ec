package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Reusable key for resolving Architecture.Router, instead of writing an anonymous TypeReference
 * each time.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
