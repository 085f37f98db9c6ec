/*
 * Kodein type key for the SynchronizationUseCase that the coupon use case binding resolves without
 * a tag.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingSynchronizationUseCaseRef : TypeReference<SynchronizationContract.SynchronizationUseCase>()
