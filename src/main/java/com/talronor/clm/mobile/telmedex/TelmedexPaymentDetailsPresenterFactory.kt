/*
 * Builds the payment-details presenter from a view and its fragment. The view model comes from the
 * fragment's context, and the UI event resolver and handler come from the view's context. The
 * router, navigator, analytics, callbacks handler and lock screen manager are resolved without a
 * context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.TelmedexPaymentDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexPaymentDetailsPresenterFactory : (
    BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentDetailsView, Fragment>
) -> TelmedexPaymentDetailsPresenter {

    /**
     * The dependency pair is the view first and its hosting fragment second. The same order is
     * used by the pending-transaction factory.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexPaymentContract.TelmedexPaymentDetailsView, Fragment>
    ): TelmedexPaymentDetailsPresenter {
        // The navigator is requested with its full generic type, Navigator<NavigationScreen>, so
        // the binding is looked up under that exact type. Both view-scoped lookups cast the view
        // to Architecture.CustomView, which it must implement.
        return TelmedexPaymentDetailsPresenter(
            view = dependency.first,
            viewModel = kodein.with(dependency.second)
                .instance<TelmedexPaymentContract.TelmedexPaymentDetailsViewModel>(),
            router = kodein.instance(),
            navigator = kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>(),
            analytics = kodein.instance(),
            callbacksHandler = kodein.instance(),
            lockScreenManager = kodein.instance(),
            uiEventResolver = kodein.with(dependency.first as Architecture.CustomView).instance(),
            uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }

}
