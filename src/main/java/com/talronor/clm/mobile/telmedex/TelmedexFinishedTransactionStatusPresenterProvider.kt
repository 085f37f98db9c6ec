/*
 * Builds the finished-transaction-status presenter from a pair of its view and its hosting
 * fragment. The router and analytics come from plain container lookups that take no argument. The
 * view model and the UI event handler come from factory bindings: the fragment is the argument
 * that selects the view model, and the view is the argument for the handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished.TelmedexFinishedTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFinishedTransactionStatusPresenterProvider : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexFinishedTransactionStatusView, Fragment>)
                                                                    -> TelmedexFinishedTransactionStatusPresenter {
    /**
     * The handler lookup casts params.first to Architecture.CustomView, so a view implementation
     * that is not also a CustomView throws ClassCastException here, when the presenter is built.
     */
    override fun invoke(
        binder: BindingKodein,
        params: Pair<TelmedexPaymentContract.TelmedexFinishedTransactionStatusView, Fragment>
    ): TelmedexFinishedTransactionStatusPresenter =
        TelmedexFinishedTransactionStatusPresenter(
            view = params.first,
            router = binder.kodein.Instance(TelmedexFinishedTransactionStatusPresenterRouterType()),
            viewModel = binder.With(TelmedexFinishedTransactionStatusPresenterFragmentType(), params.second)
                .Instance(TelmedexFinishedTransactionStatusPresenterViewModelType()),
            analytics = binder.kodein.Instance(TelmedexFinishedTransactionStatusPresenterAnalyticsType()),
            uiEventHandler = binder.With(TelmedexFinishedTransactionStatusPresenterCustomViewType(), params.first as Architecture.CustomView)
                .Instance(TelmedexFinishedTransactionStatusPresenterUiEventHandlerType())
        )
}
