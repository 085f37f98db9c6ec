/*
 * Builds the authorized-transaction status presenter from a pair of its view and hosting fragment.
 * Router and analytics are plain lookups in the Kodein container. The view model is resolved
 * through a factory binding given the fragment. The UI event handler is resolved through a factory
 * binding given the view itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized.TelmedexAuthorizedTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuthorizedTransactionStatusPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusView, Fragment>) -> TelmedexAuthorizedTransactionStatusPresenter  {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusView, Fragment>): TelmedexAuthorizedTransactionStatusPresenter {
        // The router is resolved before the view model and the analytics.
        val router = factory.kodein.Instance(AuthorizedRouterRef(), null)
        // The view must also implement Architecture.CustomView, because the cast for the handler
        // lookup throws ClassCastException otherwise. Arguments are passed in the order view, view
        // model, router, analytics, handler.
        return TelmedexAuthorizedTransactionStatusPresenter(dependency.first, factory.With(AuthorizedFragmentRef(), dependency.second).Instance(AuthorizedViewModelRef(), null), router, factory.kodein.Instance(AuthorizedAnalyticsRef(), null), factory.With(AuthorizedCustomViewRef(), dependency.first as Architecture.CustomView).Instance(AuthorizedUiHandlerRef(), null))
    }
}
