/*
 * Builds the transactions filter presenter from a view and its hosting fragment. The router,
 * navigator and analytics come straight from the container. The fragment is the argument for the
 * view model binding. The view, cast to Architecture.CustomView, is the argument for the UI event
 * handler binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.filter.TelmedexTransactionsFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexTransactionsFilterPresenterFactory : (BindingKodein, Pair<TelmedexTransactionsContract.TelmedexTransactionsFilterView, Fragment>) -> TelmedexTransactionsFilterPresenter  {
    override fun invoke(
        kodein: BindingKodein,
        data: Pair<TelmedexTransactionsContract.TelmedexTransactionsFilterView, Fragment>
    ): TelmedexTransactionsFilterPresenter {
        // The view must also implement Architecture.CustomView, or the cast throws
        // ClassCastException. The navigator is asked for by its generic screen type, not a
        // Telmedex-specific one.
        return TelmedexTransactionsFilterPresenter(
            view = data.first,
            router = kodein.instance<Architecture.Router>(),
            navigator = kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>(),
            viewModel = kodein.with(data.second).instance<TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel>(),
            analytics = kodein.instance<ClmAnalytics>(),
            uiEventHandler = kodein.with(data.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        )
    }
}
