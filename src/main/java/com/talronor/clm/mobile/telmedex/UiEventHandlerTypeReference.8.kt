package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Architecture.UiEventHandler available at runtime for container
 * lookups.
 */
class UiEventHandlerTypeReference: TypeReference<Architecture.UiEventHandler>()
