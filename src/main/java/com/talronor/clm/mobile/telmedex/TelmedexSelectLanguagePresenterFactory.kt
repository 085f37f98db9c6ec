/*
 * Builds a TelmedexSelectLanguagePresenter for a Kodein factory binding whose argument pairs the
 * view with its Fragment. The view is passed straight through. The view model is resolved with the
 * Fragment as its factory argument, and the router and analytics come from no-argument bindings.
 * The same view, cast to Architecture.CustomView, is also the argument used to resolve the UI
 * event handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.select_language.TelmedexSelectLanguageContract
import com.talronor.clm.mobile.telmedex.select_language.TelmedexSelectLanguagePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSelectLanguagePresenterFactory : Function2<BindingKodein, Pair<TelmedexSelectLanguageContract.TelmedexSelectLanguageView, Fragment>, TelmedexSelectLanguagePresenter> {
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexSelectLanguageContract.TelmedexSelectLanguageView, Fragment>): TelmedexSelectLanguagePresenter {
    val view = dependency.first
    val base = binding as KodeinAwareBase
    val router = base.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
    val model = base.With(object : TypeReference<Fragment>() {}, dependency.second)
    .Instance(object : TypeReference<TelmedexSelectLanguageContract.TelmedexSelectLanguageViewModel>() {}, null)
    val analytics = base.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null)
    // This cast throws ClassCastException if the view does not also implement
    // Architecture.CustomView. Every view passed in here must implement both interfaces.
    val uiEventHandler = base.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
    .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
    return TelmedexSelectLanguagePresenter(
    view,
    model,
    router,
    analytics,
    uiEventHandler
    )
    }
}
