package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass lets Kodein read the UiEventHandler type at runtime.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
