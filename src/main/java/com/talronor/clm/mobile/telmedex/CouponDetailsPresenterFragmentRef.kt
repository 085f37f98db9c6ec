/*
 * Kodein type token for the Fragment passed to the coupon details view model factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterFragmentRef : TypeReference<Fragment>()
