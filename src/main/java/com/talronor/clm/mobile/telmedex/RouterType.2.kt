package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token that keeps the Architecture.Router type at runtime for lookups.
 */
class RouterType : TypeReference<Architecture.Router>()
