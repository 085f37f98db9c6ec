/*
 * Assembles the pending transaction status presenter. Unlike the checking presenter factory, it
 * also passes the view itself and a screen navigator. Alongside these go the router, analytics, a
 * view model resolved through a factory keyed on the fragment, and an event handler resolved
 * through a factory keyed on the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending.TelmedexPendingTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexPendingTransactionStatusPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexPendingTransactionStatusView, Fragment?>) -> TelmedexPendingTransactionStatusPresenter {
    override fun invoke(injector:BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexPendingTransactionStatusView, Fragment?>): TelmedexPendingTransactionStatusPresenter {
        // Dependencies are resolved in this order before the presenter is built
        val view = dependency.first
        val router = injector.instance<Architecture.Router>()
        // The navigator is resolved by its full generic type, Navigator<NavigationScreen>.
        val navigator = injector.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
        // The fragment is forwarded as the factory argument even when it is null.
        val viewModel = injector.with(dependency.second).instance<TelmedexPaymentContract.TelmedexPendingTransactionStatusViewModel>()
        val analytics = injector.instance<ClmAnalytics>()
        // Requires the view to implement Architecture.CustomView; otherwise the cast throws
        // ClassCastException and no presenter is built.
        val handler = injector.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        return TelmedexPendingTransactionStatusPresenter(
            view,
            viewModel,
            router,
            navigator,
            analytics,
            handler)
    }
}
