/*
 * Kodein type token that keys the uncompleted-status presenter's factory lookup of its
 * Architecture.UiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexUncompletedTransactionStatusPresenterUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
