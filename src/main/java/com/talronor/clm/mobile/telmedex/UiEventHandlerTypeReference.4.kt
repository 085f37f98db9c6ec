package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein keys bindings by Architecture.UiEventHandler, read from the captured supertype argument.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
