/*
 * Registers a Kodein factory that turns a Fragment into a TelmedexBasketSummaryViewModel by
 * delegating to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketSummaryViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.factory

/**
 * The fragment is the factory argument, so callers resolve this binding through with(fragment).
 */
val Kodein.Builder.TelmedexBasketSummaryViewModelFactory
    get() = factory<Fragment, TelmedexBasketSummaryViewModel>() { fragment ->

        return@factory viewModelOf(fragment, TelmedexBasketSummaryViewModel::class.java)
    }
