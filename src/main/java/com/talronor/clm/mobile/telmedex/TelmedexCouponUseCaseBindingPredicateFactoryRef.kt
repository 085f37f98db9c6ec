/*
 * Kodein type key for the PredicateFactory that the coupon use case binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCouponUseCaseBindingPredicateFactoryRef : TypeReference<PredicateFactory>()
