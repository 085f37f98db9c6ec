/*
 * Captures Architecture.UiEventHandler, whose overriding binding is a factory rather than a
 * provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterUiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
