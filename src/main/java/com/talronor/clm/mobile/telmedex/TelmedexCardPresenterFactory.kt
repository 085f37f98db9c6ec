/*
 * Builds a TelmedexCardPresenter from a pair of view and host fragment. The fragment is the
 * argument for the view model binding, and the view is the argument for the UI event handler and
 * resolver bindings. The router, analytics, navigator and social media feature come from bindings
 * that take no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.fulfillment.presentation.TelmedexCardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCardPresenterFactory : (BindingKodein, Pair<TelmedexFulfillmentContract.TelmedexCardView, Fragment>) -> TelmedexCardPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexFulfillmentContract.TelmedexCardView, Fragment>): TelmedexCardPresenter {
        val view = dependency.first
        val router = kodein.instance<Architecture.Router>()
        val analytics = kodein.instance<ClmAnalytics>()
        // The fragment is passed as the factory argument, so the view model is resolved for this
        // fragment.
        val viewModel: TelmedexFulfillmentContract.TelmedexCardViewModel = kodein.with(dependency.second).instance()
        // This cast throws ClassCastException if the view does not also implement
        // Architecture.CustomView. The resolver lookup below repeats the same cast.
        val eventHandler = kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val uiEventResolver = kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>()
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> = kodein.instance()
        val socialMediaFeature = kodein.instance<SocialMediaFeature>()
        return TelmedexCardPresenter(
            view,
            viewModel,
            router,
            analytics,
            eventHandler,
            uiEventResolver,
            navigator,
            socialMediaFeature,
        )
    }
}
