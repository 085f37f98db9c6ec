/*
 * Subclassing Kodein's TypeReference keeps TelmedexPaymentMethodSynchronizationIntervalConfig
 * available at runtime, so Kodein can use it as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.domain.synchronize.TelmedexPaymentMethodSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.TypeReference

class TelmedexPaymentMethodSynchronizationIntervalConfigTypeReference : TypeReference<TelmedexPaymentMethodSynchronizationIntervalConfig>()
