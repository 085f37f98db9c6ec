/*
 * Adds a Kodein factory that builds a TelmedexBasketCheckoutPresenter from a checkout view and the
 * fragment hosting it. The view model is looked up with the fragment as the factory argument. The
 * router, navigator and analytics are plain container lookups with no argument. The UI event
 * handler and resolver are looked up with the view itself as the argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketCheckoutView
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketCheckoutViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketCheckoutPresenter
import com.talronor.clm.mobileapp.core.Architecture.CustomView
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Kodein runs this block on every lookup, so each (view, fragment) pair passed in gets a newly
 * built presenter.
 */
val Kodein.Builder.TelmedexBasketCheckoutPresenterFactory
    get() = factory { basket: Pair<TelmedexBasketCheckoutView, Fragment> ->
        val (providedView, fragment) = basket

        // Resolving with the fragment ties the view model to that fragment rather than to a shared
        // container instance.
        val viewModel = with(fragment)
            .instance<TelmedexBasketCheckoutViewModel>()

        val router: Router = instance()
        val navigator: Navigator<Navigator.NavigationScreen> = instance()
        val svl: ClmAnalytics = instance()
        val uiEventHandler: UiEventHandler = with(providedView as CustomView).instance()
        val uiEventResolver: UiEventResolver = with(providedView as CustomView).instance()
        TelmedexBasketCheckoutPresenter(
            view = providedView,
            viewModel = viewModel,
            router = router,
            navigator = navigator,
            analytics = svl,
            uiEventHandler = uiEventHandler,
            uiEventResolver = uiEventResolver
        )
    }
