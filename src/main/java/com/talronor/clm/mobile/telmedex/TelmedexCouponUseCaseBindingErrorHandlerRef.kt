/*
 * Kodein type key for the ErrorHandler that the coupon use case binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingErrorHandlerRef : TypeReference<Architecture.ErrorHandler>()
