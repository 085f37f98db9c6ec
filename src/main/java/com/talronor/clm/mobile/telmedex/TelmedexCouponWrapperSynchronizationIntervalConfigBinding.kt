/*
 * Supplies the coupon wrapper synchronization interval config with the fixed value 600000L. It
 * ignores the container argument and creates a new config object on every invoke.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.coupon.domain.synchronize.TelmedexCouponWrapperSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal class TelmedexCouponWrapperSynchronizationIntervalConfigBinding : (NoArgBindingKodein) -> TelmedexCouponWrapperSynchronizationIntervalConfig {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexCouponWrapperSynchronizationIntervalConfig {
        return TelmedexCouponWrapperSynchronizationIntervalConfig(600000L)
    }
}
