package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

// Type token for looking up Architecture.Router in Kodein.
class SplashRouterTypeRef : TypeReference<Architecture.Router>()
