/*
 * Kodein factory that assembles a TelmedexPaymentPresenter from a view and fragment pair. It
 * resolves a fragment-keyed view model, a shared router and analytics, and a handler keyed by the
 * view. It then passes them, with the view, to the presenter in that order.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.TelmedexPaymentPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object PaymentPresenterFactory :
    (BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentView, Fragment>) -> TelmedexPaymentPresenter {

    override fun invoke(
        bKodein: BindingKodein,
        dependency: Pair<TelmedexPaymentContract.TelmedexPaymentView, Fragment>
    ): TelmedexPaymentPresenter {

        val view = dependency.first
        // A binding context that is not a KodeinAwareBase makes this cast throw
        // ClassCastException.
        val base = bKodein as KodeinAwareBase
        // With binds the fragment as the lookup argument; the null tag picks the untagged binding.
        val viewModel = base.With(PresenterFragmentRef(), dependency.second)
            .Instance(TelmedexPaymentViewModelToken(), null)
        val router = base.kodein.Instance(PresenterRouterRef(), null)
        val analytics = base.kodein.Instance(PresenterAnalyticsRef(), null)
        // The event handler is resolved with the view passed on as a CustomView
        val upv = dependency.first as Architecture.CustomView
        // The preceding cast fails with ClassCastException when the view is not also an
        // Architecture.CustomView.
        val uiEventHandler = base.With(PresenterCustomViewRef(), upv)
            .Instance(PresenterUiEventHandlerRef(), null)


        return TelmedexPaymentPresenter(
            view,
            viewModel,
            router,
            analytics,
            uiEventHandler
        )
    }

}
