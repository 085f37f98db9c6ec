/*
 * Kodein type key for the payment-method synchronization interval, the sixth
 * TelmedexPaymentUseCase argument, typed apart from the transaction interval.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentUseCaseSyncIntervalType : TypeReference<TelmedexSynchronizationInterval.TelmedexPaymentMethodSynchronizationInterval>()
