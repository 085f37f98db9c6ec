/*
 * Kodein type token for Architecture.UiEventHandler, which the presenter looks up with its view as
 * the argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
