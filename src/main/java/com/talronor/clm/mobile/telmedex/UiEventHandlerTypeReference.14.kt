package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the per-view UiEventHandler, used together with CustomViewTypeReference.
 */
class UiEventHandlerTypeReference: TypeReference<Architecture.UiEventHandler>()
