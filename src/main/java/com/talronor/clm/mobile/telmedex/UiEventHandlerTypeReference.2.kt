package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps Architecture.UiEventHandler visible as the Kodein lookup type.
 */
class UiEventHandlerTypeReference:  TypeReference<Architecture.UiEventHandler>()
