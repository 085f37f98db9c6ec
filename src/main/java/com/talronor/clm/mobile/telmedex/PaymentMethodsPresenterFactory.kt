/*
 * Kodein factory that builds a TelmedexPaymentMethodsPresenter from a view and its fragment. The
 * view model is resolved with the fragment as argument, the router and analytics come from the
 * container with no argument, and the UI event handler is resolved with the view as argument. All
 * five then go to the presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.TelmedexPaymentMethodsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object PaymentMethodsPresenterFactory :
    (BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentMethodsView, Fragment>) -> TelmedexPaymentMethodsPresenter {

    override fun invoke(
        bKodein: BindingKodein,
        dependency: Pair<TelmedexPaymentContract.TelmedexPaymentMethodsView, Fragment>
    ): TelmedexPaymentMethodsPresenter {

        val view = dependency.first
        // Throws ClassCastException if the binding context is not a KodeinAwareBase.
        val base = bKodein as KodeinAwareBase
        // The fragment is the argument of this lookup, and a null tag selects the untagged
        // binding.
        val viewModel = base.With(PaymentMethodsPresenterFragmentRef(), dependency.second)
            .Instance(PaymentMethodsPresenterViewModelRef(), null)
        val router = base.kodein.Instance(PaymentMethodsPresenterRouterRef(), null)
        val analytics = base.kodein.Instance(PaymentMethodsPresenterAnalyticsRef(), null)
        // The event handler is resolved with the view passed on as a CustomView
        val upv = dependency.first as Architecture.CustomView
        // The cast just above throws ClassCastException unless the view also implements
        // Architecture.CustomView.
        val uiEventHandler = base.With(PaymentMethodsPresenterCustomViewRef(), upv)
            .Instance(PaymentMethodsPresenterHandlerRef(), null)


        return TelmedexPaymentMethodsPresenter(
            view,
            viewModel,
            router,
            analytics,
            uiEventHandler
        )
    }

}
