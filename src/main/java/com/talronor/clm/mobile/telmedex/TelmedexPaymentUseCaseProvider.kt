package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.domain.TelmedexPaymentUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPaymentUseCaseProvider : (NoArgBindingKodein) -> TelmedexPaymentUseCase {
    /**
     * Seven untagged lookups, passed in TelmedexPaymentUseCase constructor order. The
     * payment-method and transaction sync intervals have different types, so swapping them fails
     * to compile.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexPaymentUseCase = TelmedexPaymentUseCase(
        kodein.kodein.Instance(PaymentUseCaseErrorHandlerType(), null),
        kodein.kodein.Instance(PaymentUseCaseRepositoryType(), null),
        kodein.kodein.Instance(PaymentUseCaseApplicationStateType(), null),
        kodein.kodein.Instance(PaymentUseCaseSchedulerApplierType(), null),
        kodein.kodein.Instance(PaymentUseCaseSynchronizationType(), null),
        kodein.kodein.Instance(PaymentUseCaseSyncIntervalType(), null),
        kodein.kodein.Instance(PaymentUseCaseTransactionIntervalType(), null),
    )
}
