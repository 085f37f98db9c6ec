package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the UiEventHandler type as a token for Kodein binding lookups.
 */
private class UiEventHandlerReference : TypeReference<Architecture.UiEventHandler>()
