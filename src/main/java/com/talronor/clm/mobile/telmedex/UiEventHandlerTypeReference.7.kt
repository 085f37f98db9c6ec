package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass preserves the UiEventHandler type argument at runtime for Kodein lookups.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
