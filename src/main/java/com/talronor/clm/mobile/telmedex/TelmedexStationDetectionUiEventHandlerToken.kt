/*
 * Kodein type token capturing Architecture.UiEventHandler for binding lookup by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionUiEventHandlerToken : TypeReference<Architecture.UiEventHandler>()
