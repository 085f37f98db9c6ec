package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps UiEventHandler's type at runtime for Kodein binding and lookup.
 */
class UiEventHandlerTypeReference: TypeReference<Architecture.UiEventHandler>()
