/*
 * Kodein type token for a Navigator over NavigationScreen, given to the coupon details presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterNavigatorRef :
    TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
