package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

// Type token for looking up Architecture.UiEventHandler in Kodein.
class SplashUiEventHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
