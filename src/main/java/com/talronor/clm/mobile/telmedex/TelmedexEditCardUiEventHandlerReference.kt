/*
 * Kodein TypeReference carrying Architecture.UiEventHandler as a binding type key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEditCardUiEventHandlerReference: TypeReference<Architecture.UiEventHandler>()
