/*
 * Builds a TelmedexTransactionDetailsPresenter from a Kodein binding context and a pair holding
 * the details view and its hosting Fragment. The router, analytics, media provider and callbacks
 * handler are looked up untagged from the container. The view model is resolved through a factory
 * binding that takes the Fragment as its argument. The UI event handler is resolved through one
 * that takes the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.TelmedexTransactionDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionDetailsPresenterFactory : Function2<BindingKodein, Pair<TelmedexTransactionsContract.TelmedexTransactionsDetailsView, androidx.fragment.app.Fragment>, TelmedexTransactionDetailsPresenter> {
                   override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexTransactionsContract.TelmedexTransactionsDetailsView, androidx.fragment.app.Fragment>): TelmedexTransactionDetailsPresenter {
                      // This unchecked cast throws ClassCastException if the binding context is
                      // not a KodeinAwareBase. Both With and the kodein property are reached
                      // through it.
                      val base = bindingKodein as KodeinAwareBase
                      val router = base.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
                      // The Fragment from the pair is the factory argument for this view model
                      // lookup. The TypeReference for Fragment must match the argument type of the
                      // binding, or no binding is found.
                      val model = base.With(object : TypeReference<Fragment>() {}, dependency.second)
                              .Instance(object : TypeReference<TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel>() {}, null)
                      val analytics = base.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null)
                      // The view doubles as the custom view the UI event handler is bound to
                      val view = dependency.first as Architecture.CustomView
                      // Throws ClassCastException if the view does not also implement
                      // Architecture.CustomView.
                      val handler = base.With(object : TypeReference<Architecture.CustomView>() {}, view)
                              .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
                      val provider = base.kodein.Instance(object : TypeReference<MediaContract.MediaProvider>() {}, null)
                      val callbacksHandler = base.kodein.Instance(object : TypeReference<Architecture.CLMCallbacksHandler>() {}, null)
                      // The view goes in uncast as the presenter's view. Unlike the transactions
                      // list factory, this one also passes the callbacks handler and media
                      // provider, in constructor order.
                      return TelmedexTransactionDetailsPresenter(dependency.first, model, router, analytics, handler, callbacksHandler, provider)
                   }

                   }
