/*
 * Constructs TelmedexPaymentIdentifierRepository from two untagged Kodein lookups, a
 * LocalRepository then a ThreadExecutor, in constructor order; each call looks them up again, so
 * any sharing depends on how those bindings are scoped.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment_identifier.data.TelmedexPaymentIdentifierRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPaymentIdentifierRepositoryProvider : (NoArgBindingKodein) -> TelmedexPaymentIdentifierRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexPaymentIdentifierRepository = TelmedexPaymentIdentifierRepository(
        kodein.kodein.Instance(PaymentIdentifierRepositoryLocalType(), null),
        kodein.kodein.Instance(PaymentIdentifierRepositoryExecutorType(), null),
    )
}
