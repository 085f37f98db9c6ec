/*
 * Kodein type token capturing Architecture.UiEventHandler, the handler type
 * SelectPaymentMethodPresenterFactory resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SelectPaymentMethodPresenterHandlerRef : TypeReference<Architecture.UiEventHandler>()
