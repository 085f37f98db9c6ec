package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lets Kodein bind and retrieve Architecture.UiEventHandler by its exact type.
 */
class UiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
