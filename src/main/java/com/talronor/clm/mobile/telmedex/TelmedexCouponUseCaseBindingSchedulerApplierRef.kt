/*
 * Kodein type key for the SchedulerApplier that the coupon use case binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingSchedulerApplierRef : TypeReference<Architecture.SchedulerApplier>()
