/*
 * Kodein type token for UiEventHandler, which the list presenter obtains from a CustomView-keyed
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
