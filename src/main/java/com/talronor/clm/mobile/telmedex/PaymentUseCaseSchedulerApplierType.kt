/*
 * Kodein type key for Architecture.SchedulerApplier, fourth in TelmedexPaymentUseCase's
 * constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentUseCaseSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
