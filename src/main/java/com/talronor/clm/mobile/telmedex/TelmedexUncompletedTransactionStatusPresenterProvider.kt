/*
 * Builds the uncompleted-transaction-status presenter from a pair of its view and its hosting
 * fragment. The router and analytics come from plain container lookups that take no argument. The
 * view model and the UI event handler come from factory bindings, with the fragment and the view
 * as their arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.uncompleted.TelmedexUncompletedTransactionStatusPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexUncompletedTransactionStatusPresenterProvider : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexUncompletedTransactionStatusView, Fragment>)
                                                                       -> TelmedexUncompletedTransactionStatusPresenter {
    /**
     * Unlike the other two presenter providers, this one does not pass the view to the presenter.
     * params.first is used only as the handler factory's argument, cast to
     * Architecture.CustomView, and a view that is not a CustomView makes that cast throw here.
     */
    override fun invoke(
        binder: BindingKodein,
        params: Pair<TelmedexPaymentContract.TelmedexUncompletedTransactionStatusView, Fragment>
    ): TelmedexUncompletedTransactionStatusPresenter =
        TelmedexUncompletedTransactionStatusPresenter(
            router = binder.kodein.Instance(TelmedexUncompletedTransactionStatusPresenterRouterType()),
            viewModel = binder.With(TelmedexUncompletedTransactionStatusPresenterFragmentType(), params.second)
                .Instance(TelmedexUncompletedTransactionStatusPresenterViewModelType()),
            analytics = binder.kodein.Instance(TelmedexUncompletedTransactionStatusPresenterAnalyticsType()),
            uiEventHandler = binder.With(TelmedexUncompletedTransactionStatusPresenterCustomViewType(), params.first as Architecture.CustomView)
                .Instance(TelmedexUncompletedTransactionStatusPresenterUiEventHandlerType())
        )
}
