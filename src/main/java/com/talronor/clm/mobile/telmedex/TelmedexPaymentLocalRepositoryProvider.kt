/*
 * Creates TelmedexPaymentLocalRepository from four untagged Kodein lookups: local store, remote
 * repository, token repository and thread executor. They are passed by position, so their order
 * must follow the constructor's parameter order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentLocalRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPaymentLocalRepositoryProvider : (NoArgBindingKodein) -> TelmedexPaymentLocalRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexPaymentLocalRepository = TelmedexPaymentLocalRepository(
        kodein.kodein.Instance(PaymentLocalRepositoryLocalType(), null),
        kodein.kodein.Instance(PaymentLocalRepositoryRemoteType(), null),
        kodein.kodein.Instance(PaymentLocalRepositoryTokenType(), null),
        kodein.kodein.Instance(PaymentLocalRepositoryExecutorType(), null)
    )
}
