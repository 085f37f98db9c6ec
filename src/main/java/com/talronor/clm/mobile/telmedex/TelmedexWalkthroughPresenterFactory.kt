/*
 * Builds the walkthrough presenter for a Kodein factory binding whose argument pairs the view with
 * its fragment. The fragment keys the view model lookup, and the view, cast to
 * Architecture.CustomView, keys the UI event handler. The router, analytics, navigator and social
 * media feature come straight from the underlying container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract
import com.talronor.clm.mobile.telmedex.walkthrough.presentation.TelmedexWalkthroughPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWalkthroughPresenterFactory : Function2<BindingKodein, Pair<TelmedexWalkthroughContract.TelmedexWalkthroughView, Fragment>, TelmedexWalkthroughPresenter> {

    /**
     * Unlike the home presenter, this one takes no UI event resolver, notification permission
     * provider or callbacks handler. The view must still implement Architecture.CustomView, or the
     * cast throws ClassCastException.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexWalkthroughContract.TelmedexWalkthroughView, Fragment>): TelmedexWalkthroughPresenter =
        TelmedexWalkthroughPresenter(
            view = dependency.first,
            viewModel = kodein.With(object : TypeReference<Fragment>() {}, dependency.second)
                .Instance(object : TypeReference<TelmedexWalkthroughContract.TelmedexWalkthroughViewModel>() {}),
            router = kodein.kodein.Instance(object : TypeReference<Architecture.Router>() {}),
            analytics = kodein.kodein.Instance(object : TypeReference<ClmAnalytics>() {}),
            uiEventHandler = kodein.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventHandler>() {}),
            navigator = kodein.kodein.Instance(object : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() {}),
            socialMediaFeature = kodein.kodein.Instance(object : TypeReference<SocialMediaFeature>() {})
        )
}
