/*
 * Kodein provider that builds a TelmedexCouponRepository from four bound dependencies. These are
 * the local repository, the REST coupon repository, the token repository and the thread executor,
 * each fetched by its TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.data.TelmedexCouponRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexCouponRepositoryProvider : (NoArgBindingKodein) -> TelmedexCouponRepository {
    override fun invoke(provider: NoArgBindingKodein): TelmedexCouponRepository {
        // The arguments are passed by position, so their order has to match the constructor's
        // parameter order.
        return TelmedexCouponRepository(
            provider.kodein.Instance(LocalRepositoryTypeReference(), null),
            provider.kodein.Instance(TelmedexRestCouponRepositoryTypeReference(), null),
            provider.kodein.Instance(TokenRepositoryTypeReference(), null),
            provider.kodein.Instance(ThreadExecutorTypeReference(), null)
        )
    }
}
