/*
 * Captures Architecture.UiEventHandler as a type token for the under-construction presenter's
 * handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class UnderConstructionUiEventHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
