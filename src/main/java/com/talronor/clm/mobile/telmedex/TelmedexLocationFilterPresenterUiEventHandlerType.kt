/*
 * Kodein type token for the UiEventHandler that is resolved with a CustomView argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterPresenterUiEventHandlerType: TypeReference<Architecture.UiEventHandler>()
