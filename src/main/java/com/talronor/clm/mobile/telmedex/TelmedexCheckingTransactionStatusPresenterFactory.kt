/*
 * Assembles the checking transaction status presenter from a view and an optional fragment. It
 * resolves the router and analytics directly through Kodein. It resolves the view model through a
 * factory keyed on the fragment and the event handler through a factory keyed on the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.TelmedexCheckingTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCheckingTransactionStatusPresenterFactory: (BindingKodein, Pair<TelmedexPaymentContract.TelmedexCheckingTransactionStatusView, Fragment?>) -> TelmedexCheckingTransactionStatusPresenter {
    override fun invoke(injector: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexCheckingTransactionStatusView, Fragment?>): TelmedexCheckingTransactionStatusPresenter {
        // Dependencies are resolved in this order before the presenter is built
        val router = injector.instance<Architecture.Router>()
        // with(...) passes the fragment, which may be null, as the argument of a factory binding,
        // so the view model is tied to that fragment.
        val viewModel = injector.with(dependency.second).instance<TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewModel>()
        val analytics = injector.instance<ClmAnalytics>()
        // The view must also implement Architecture.CustomView; otherwise the cast throws
        // ClassCastException and no presenter is built.
        val handler = injector.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        // The constructor takes its arguments in a different order from the resolution order: view
        // model first, then router, analytics and handler.
        return TelmedexCheckingTransactionStatusPresenter(
            viewModel,
            router,
            analytics,
            handler)
    }
}
