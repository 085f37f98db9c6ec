/*
 * Builds the payment-method selection presenter from a pair of its view and its hosting fragment.
 * The router and analytics come from plain container lookups that take no argument. The view model
 * and the UI event handler come from factory bindings: the fragment is the argument that selects
 * the view model, and the view is the argument for the handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select.TelmedexSelectPaymentMethodsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSelectPaymentMethodsPresenterProvider : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexSelectPaymentMethodsView, Fragment>)
                                                               -> TelmedexSelectPaymentMethodsPresenter {
    /**
     * The view is handed to the presenter as is, and again, cast to Architecture.CustomView, to
     * the handler factory. A view that is not a CustomView makes the cast throw here.
     */
    override fun invoke(
        binder: BindingKodein,
        params: Pair<TelmedexPaymentContract.TelmedexSelectPaymentMethodsView, Fragment>
    ): TelmedexSelectPaymentMethodsPresenter =
        TelmedexSelectPaymentMethodsPresenter(
            view = params.first,
            viewModel = binder.With(TelmedexSelectPaymentMethodsPresenterFragmentType(), params.second)
                .Instance(TelmedexSelectPaymentMethodsPresenterViewModelType()),
            router = binder.kodein.Instance(TelmedexSelectPaymentMethodsPresenterRouterType()),
            analytics = binder.kodein.Instance(TelmedexSelectPaymentMethodsPresenterAnalyticsType()),
            uiEventHandler = binder.With(TelmedexSelectPaymentMethodsPresenterCustomViewType(), params.first as Architecture.CustomView)
                .Instance(TelmedexSelectPaymentMethodsPresenterUiEventHandlerType())
        )
}
