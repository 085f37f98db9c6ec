/*
 * Kodein type token for the Architecture.UiEventHandler given to the map presenter, resolved with
 * a CustomView argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMapUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
