/*
 * Builds the failed-transaction status presenter from a pair of its view and hosting fragment. The
 * router and analytics are fetched straight from the Kodein container. The fragment feeds a
 * factory binding that yields the view model. The view feeds a factory binding that yields the UI
 * event handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed.TelmedexFailedTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object FailedTransactionStatusPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexFailedTransactionStatusView, Fragment>) -> TelmedexFailedTransactionStatusPresenter  {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexFailedTransactionStatusView, Fragment>): TelmedexFailedTransactionStatusPresenter {
        // The router is resolved before the view model and the analytics.
        val router = factory.kodein.Instance(FailedRouterRef(), null)
        // Casting the view to Architecture.CustomView throws ClassCastException if the view does
        // not implement it, so construction fails before the presenter is created.
        return TelmedexFailedTransactionStatusPresenter(dependency.first, factory.With(FailedFragmentRef(), dependency.second).Instance(FailedViewModelRef(), null), router, factory.kodein.Instance(FailedAnalyticsRef(), null), factory.With(FailedCustomViewRef(), dependency.first as Architecture.CustomView).Instance(FailedUiHandlerRef(), null))
    }
}
