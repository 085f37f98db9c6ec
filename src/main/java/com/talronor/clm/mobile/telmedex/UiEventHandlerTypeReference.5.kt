package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing keeps Architecture.UiEventHandler as a runtime type token for Kodein.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
