/*
 * Builds a TelmedexTransactionsPresenter from a Kodein binding context and a pair holding the
 * transactions view and its hosting Fragment. The router and analytics come untagged from the
 * container. The view model is resolved through a factory keyed by the Fragment. The UI event
 * handler comes through a factory keyed by the same view cast to a custom view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.TelmedexTransactionsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionsPresenterFactory : Function2<BindingKodein, Pair<TelmedexTransactionsContract.TelmedexTransactionsView, androidx.fragment.app.Fragment>, TelmedexTransactionsPresenter> {
                   override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexTransactionsContract.TelmedexTransactionsView, androidx.fragment.app.Fragment>): TelmedexTransactionsPresenter {
                      // Throws ClassCastException unless the binding context is a KodeinAwareBase,
                      // which supplies both With and kodein.
                      val base = bindingKodein as KodeinAwareBase
                      val router = base.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
                      // Passes the pair's Fragment as the factory argument, so the view model
                      // lookup depends on a Fragment-keyed binding.
                      val model = base.With(object : TypeReference<Fragment>() {}, dependency.second)
                              .Instance(object : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsViewModel>() {}, null)
                      val analytics = base.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null)
                      // The view doubles as the custom view the UI event handler is bound to
                      val view = dependency.first as Architecture.CustomView
                      // The cast above throws ClassCastException if the view lacks
                      // Architecture.CustomView.
                      val handler = base.With(object : TypeReference<Architecture.CustomView>() {}, view)
                              .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
                      // The presenter receives the typed view, not its CustomView cast.
                      return TelmedexTransactionsPresenter(dependency.first, model, router, analytics, handler)
                   }

                   }
