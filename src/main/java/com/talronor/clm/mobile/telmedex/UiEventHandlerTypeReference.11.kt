package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type reference for UI event handler
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
