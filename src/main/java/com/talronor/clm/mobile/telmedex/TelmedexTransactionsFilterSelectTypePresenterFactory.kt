/*
 * Builds the select-type filter presenter from a view and its hosting fragment. The router and
 * analytics come straight from the container. The fragment selects the view model through a
 * factory binding. The view, cast to Architecture.CustomView, selects the UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.filter.TelmedexTransactionsFilterSelectTypePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * This wires the same way as TelmedexTransactionsFilterPresenterFactory, but without a navigator.
 */
internal object TelmedexTransactionsFilterSelectTypePresenterFactory : (BindingKodein, Pair<TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypeView, Fragment>) -> TelmedexTransactionsFilterSelectTypePresenter {
    override fun invoke(
        kodein: BindingKodein,
        data: Pair<TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypeView, Fragment>
    ): TelmedexTransactionsFilterSelectTypePresenter {
        // It requests the same contract view model type as the filter presenter, keyed by the
        // fragment. The view must also be an Architecture.CustomView, or the cast throws
        // ClassCastException.
        return TelmedexTransactionsFilterSelectTypePresenter(
            view = data.first,
            router = kodein.instance<Architecture.Router>(),
            viewModel = kodein.with(data.second).instance<TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel>(),
            analytics = kodein.instance<ClmAnalytics>(),
            uiEventHandler = kodein.with(data.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        )
    }
}
