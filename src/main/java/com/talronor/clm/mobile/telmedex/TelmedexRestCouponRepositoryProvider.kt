/*
 * Kodein provider that turns the bound Retrofit instance into a TelmedexRestCouponRepository
 * implementation.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.data.TelmedexRestCouponRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexRestCouponRepositoryProvider : (NoArgBindingKodein) ->
TelmedexRestCouponRepository {
    override fun invoke(provider: NoArgBindingKodein): TelmedexRestCouponRepository {
        // Retrofit.create builds a proxy from the interface's annotated methods, using the bound
        // Retrofit's base URL and converters.
        return provider.kodein.Instance(RetrofitTypeReference(), null).create(TelmedexRestCouponRepository::class.java)
    }
}
