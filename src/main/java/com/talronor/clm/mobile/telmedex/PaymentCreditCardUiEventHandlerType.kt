/*
 * Kodein type key used as the binding type for Architecture.UiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentCreditCardUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
