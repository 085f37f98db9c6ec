/*
 * Kodein factory that builds a TelmedexSelectPaymentMethodPresenter from a view and its fragment.
 * The view model is looked up with the fragment as argument, router and analytics are taken
 * directly from the container, and the UI event handler is looked up with the view as argument.
 * The view and these four dependencies form the presenter's constructor arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.TelmedexSelectPaymentMethodPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object SelectPaymentMethodPresenterFactory :
    (BindingKodein, Pair<TelmedexPaymentContract.TelmedexSelectPaymentMethodView, Fragment>) -> TelmedexSelectPaymentMethodPresenter {

    override fun invoke(
        bKodein: BindingKodein,
        dependency: Pair<TelmedexPaymentContract.TelmedexSelectPaymentMethodView, Fragment>
    ): TelmedexSelectPaymentMethodPresenter {

        val view = dependency.first
        // Casting throws ClassCastException if the binding context is not a KodeinAwareBase.
        val base = bKodein as KodeinAwareBase
        // The fragment is handed to the view-model binding as its argument; a null tag means the
        // untagged binding.
        val viewModel = base.With(SelectPaymentMethodPresenterFragmentRef(), dependency.second)
            .Instance(SelectPaymentMethodPresenterViewModelRef(), null)
        val router = base.kodein.Instance(SelectPaymentMethodPresenterRouterRef(), null)
        val analytics = base.kodein.Instance(SelectPaymentMethodPresenterAnalyticsRef(), null)
        // The event handler is resolved with the view passed on as a CustomView
        val upv = dependency.first as Architecture.CustomView
        // The cast above throws ClassCastException unless the view also implements
        // Architecture.CustomView.
        val uiEventHandler = base.With(SelectPaymentMethodPresenterCustomViewRef(), upv)
            .Instance(SelectPaymentMethodPresenterHandlerRef(), null)


        return TelmedexSelectPaymentMethodPresenter(
            view,
            viewModel,
            router,
            analytics,
            uiEventHandler
        )
    }

}
