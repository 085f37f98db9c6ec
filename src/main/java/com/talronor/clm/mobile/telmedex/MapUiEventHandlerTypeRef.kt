/*
 * Captures Architecture.UiEventHandler as the type resolved for the map presenter's event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class MapUiEventHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
