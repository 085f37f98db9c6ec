package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

// Type token for binding Architecture.CustomView as Kodein context.
class SplashCustomViewTypeRef : TypeReference<Architecture.CustomView>()
