/*
 * Builds the aborted-transaction status presenter from a pair of its view and hosting fragment.
 * The router and analytics come directly from the Kodein container. The view model comes from a
 * factory binding that takes the fragment as its argument. The UI event handler comes from a
 * factory binding that takes the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted.TelmedexAbortedTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AbortedTransactionStatusPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexAbortedTransactionStatusView, Fragment>) -> TelmedexAbortedTransactionStatusPresenter {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexAbortedTransactionStatusView, Fragment>): TelmedexAbortedTransactionStatusPresenter {
        // The router is resolved before the view model and the analytics.
        val router = factory.kodein.Instance(AbortedRouterRef(), null)
        // The view is cast to Architecture.CustomView for the handler lookup, so a view that does
        // not implement it throws ClassCastException here, before the presenter exists.
        return TelmedexAbortedTransactionStatusPresenter(dependency.first, factory.With(AbortedFragmentRef(), dependency.second).Instance(AbortedViewModelRef(), null), router, factory.kodein.Instance(AbortedAnalyticsRef(), null), factory.With(AbortedCustomViewRef(), dependency.first as Architecture.CustomView).Instance(AbortedUiHandlerRef(), null))
    }
}
