/*
 * Kodein type token for the coupon details view model, resolved by the presenter factory with a
 * fragment argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterViewModelRef : TypeReference<TelmedexOffersContract.TelmedexCouponDetailsViewModel>()
