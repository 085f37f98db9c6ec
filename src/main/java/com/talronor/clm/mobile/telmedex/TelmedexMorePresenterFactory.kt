/*
 * Creates a TelmedexMorePresenter for a given view and its fragment. Plain dependencies come
 * straight from Kodein, while the view model and UI event handler come from factory bindings that
 * take the fragment or the view as an argument. This gives each presenter collaborators tied to
 * its own screen.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobile.telmedex.more.presentation.TelmedexMorePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexMorePresenterFactory : (BindingKodein, Pair<TelmedexMoreContract.TelmedexMoreView, Fragment>) -> TelmedexMorePresenter {

    override fun invoke(kodein: BindingKodein, arg: Pair<TelmedexMoreContract.TelmedexMoreView, Fragment>): TelmedexMorePresenter {
        val router = kodein.instance<Architecture.Router>()
        // The fragment, the pair's second element, is the argument passed to the view-model
        // factory binding.
        val viewModel = kodein.with(arg.second).instance<TelmedexMoreContract.TelmedexMoreViewModel>()
        val navigator = kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        // Casting the view to Architecture.CustomView throws ClassCastException when the view does
        // not implement it, before the presenter is built.
        val uiEventHandler = kodein.with(arg.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val analytics = kodein.instance<ClmAnalytics>()
        val socialMediaFeature = kodein.instance<SocialMediaFeature>()
        return TelmedexMorePresenter(
            arg.first,
            viewModel,
            router,
            uiEventHandler,
            navigator,
            analytics,
            socialMediaFeature
        )
    }
}
