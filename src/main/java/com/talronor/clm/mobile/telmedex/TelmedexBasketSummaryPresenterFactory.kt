/*
 * Registers a Kodein factory that assembles a TelmedexBasketSummaryPresenter for a given summary
 * view and fragment. The pair is split so the fragment keys the view model lookup and the view
 * keys both UI event lookups. The remaining dependencies come from argument-free bindings, and
 * every value is handed to the presenter constructor by name.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSummaryView
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSummaryViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketSummaryPresenter
import com.talronor.clm.mobileapp.core.Architecture.CustomView
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * The single argument is a Pair because a Kodein factory takes one argument; a new presenter is
 * built on each resolution.
 */
val Kodein.Builder.TelmedexBasketSummaryPresenterFactory
    get() = factory { pair: Pair<TelmedexBasketSummaryView, Fragment> ->
        val (providedView, fragment) = pair

        // Needs a binding for TelmedexBasketContract.TelmedexBasketSummaryViewModel that accepts a
        // Fragment argument, or resolution fails.
        val viewModel = with(fragment)
            .instance<TelmedexBasketSummaryViewModel>()

        val router: Router = instance()
        val navigator: Navigator<NavigationScreen> = instance()
        val svl: ClmAnalytics = instance()
        // Precondition: the summary view must implement CustomView, otherwise this cast throws
        // before the presenter is created.
        val uiEventHandler: UiEventHandler = with(providedView as CustomView).instance()
        val uiEventResolver: UiEventResolver = with(providedView as CustomView).instance()
        TelmedexBasketSummaryPresenter(
            view = providedView,
            viewModel = viewModel,
            router = router,
            navigator = navigator,
            analytics = svl,
            uiEventHandler = uiEventHandler,
            uiEventResolver = uiEventResolver
        )
    }
