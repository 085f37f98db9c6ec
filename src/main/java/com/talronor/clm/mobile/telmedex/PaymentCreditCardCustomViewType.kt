/*
 * Kodein type key for Architecture.CustomView; subclassing TypeReference keeps the type argument
 * at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentCreditCardCustomViewType : TypeReference<Architecture.CustomView>()
