/*
 * Creates TelmedexPaymentIdentifierUseCase from the single repository found through
 * PaymentIdentifierUseCaseRepositoryType with no tag; if that binding is absent, the Kodein lookup
 * fails when the use case is built.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment_identifier.domain.TelmedexPaymentIdentifierUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPaymentIdentifierUseCaseProvider : (NoArgBindingKodein) -> TelmedexPaymentIdentifierUseCase {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexPaymentIdentifierUseCase = TelmedexPaymentIdentifierUseCase(
        kodein.kodein.Instance(PaymentIdentifierUseCaseRepositoryType(), null)
    )
}
