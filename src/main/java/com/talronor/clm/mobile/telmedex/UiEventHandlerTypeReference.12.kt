package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * This subclass keeps Architecture.UiEventHandler's type at runtime for Kodein instance lookups.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
