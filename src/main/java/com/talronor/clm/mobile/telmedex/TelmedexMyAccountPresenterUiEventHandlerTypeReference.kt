/*
 * Type key whose subclassing keeps the UiEventHandler type argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMyAccountPresenterUiEventHandlerTypeReference: TypeReference<Architecture.UiEventHandler>()
