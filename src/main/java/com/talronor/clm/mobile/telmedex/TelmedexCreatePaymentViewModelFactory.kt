/*
 * Registers a Kodein factory that builds a TelmedexCreatePaymentViewModel for a fragment, seeding
 * it with payment confirmation arguments read from that fragment's arguments bundle.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.factory

/**
 * Precondition: the fragment's arguments hold a TelmedexPaymentConfirmationArgs under OBJECT_ID; a
 * missing bundle or key gives null and the non-null cast throws.
 */
val Kodein.Builder.TelmedexCreatePaymentViewModelFactory
    get() = factory<Fragment, TelmedexCreatePaymentViewModel>() { fragment ->

    val args = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as TelmedexBasketContract.TelmedexPaymentConfirmationArgs

    return@factory viewModelOf(fragment , TelmedexCreatePaymentViewModel::class.java, args)
}
