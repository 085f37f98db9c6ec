/*
 * Captures the Architecture.UiEventHandler type so Kodein can bind or resolve it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexUiEventHandlerToken : TypeReference<Architecture.UiEventHandler>()
