package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass keeps the generic argument at runtime, so Kodein can match Router.
 */
class RouterTypeReference : TypeReference<Architecture.Router>()
