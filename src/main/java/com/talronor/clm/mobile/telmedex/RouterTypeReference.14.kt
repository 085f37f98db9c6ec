package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key the presenter factories use to resolve Architecture.Router.
 */
class RouterTypeReference: TypeReference<Architecture.Router>()
