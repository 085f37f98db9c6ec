/*
 * Builds the coupon CouponConfiguration for a Kodein provider binding: it fetches the
 * RestConfiguration looked up with TelmedexCouponRestConfigurationType and appends the account
 * coupons path to its url.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.model.CouponConfiguration
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexCouponConfigurationFactory :
    (NoArgBindingKodein) -> CouponConfiguration {
    override fun invoke(kodein: NoArgBindingKodein): CouponConfiguration =
        CouponConfiguration(kodein.kodein.Instance<RestConfiguration>(type = TelmedexCouponRestConfigurationType()).url.plus("b2c/me/account/coupons/"))
}
