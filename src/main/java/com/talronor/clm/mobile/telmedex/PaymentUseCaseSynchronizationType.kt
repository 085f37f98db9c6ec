/*
 * Kodein type key for SynchronizationContract.SynchronizationUseCase, resolved without a tag as
 * TelmedexPaymentUseCase's fifth argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentUseCaseSynchronizationType : TypeReference<SynchronizationContract.SynchronizationUseCase>()
