/*
 * Type token for Architecture.UiEventHandler, resolved through a factory binding that takes a
 * CustomView argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentUiEventHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
