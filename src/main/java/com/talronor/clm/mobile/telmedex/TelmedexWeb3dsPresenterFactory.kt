/*
 * Creates a TelmedexWeb3dsPresenter from a Kodein factory argument that pairs the view with its
 * Fragment. It follows the same resolution pattern as the select-language presenter factory. The
 * Fragment is the argument for the view model lookup, the view is the argument for the UI event
 * handler lookup, and the router and analytics come from no-argument bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure.TelmedexWeb3dsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWeb3dsPresenterFactory : Function2<BindingKodein, Pair<TelmedexPaymentContract.TelmedexWeb3dsView, Fragment>, TelmedexWeb3dsPresenter> {
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexWeb3dsView, Fragment>): TelmedexWeb3dsPresenter {
    val view = dependency.first
    val base = binding as KodeinAwareBase
    // Resolving through With hands the Fragment to the view model's factory binding, so the view
    // model obtained depends on this Fragment.
    val model = base.With(object : TypeReference<Fragment>() {}, dependency.second)
    .Instance(object : TypeReference<TelmedexPaymentContract.TelmedexWeb3dsViewModel>() {}, null)
    val router = base.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
    val analytics = base.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null)
    // This cast throws ClassCastException unless the TelmedexWeb3dsView also implements
    // Architecture.CustomView.
    val uiEventHandler = base.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
    .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
    return TelmedexWeb3dsPresenter(
    view,
    model,
    router,
    analytics,
    uiEventHandler
    )
    }
}
