/*
 * Kodein key for the UiEventHandler, resolved through a factory that takes a CustomView argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginUiEventHandlerType: TypeReference<Architecture.UiEventHandler>()
