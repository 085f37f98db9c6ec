/*
 * Creates a TelmedexTransactionsSearchResultPresenter from a Kodein factory argument that pairs
 * the result view with its Fragment. Collaborators that depend on the screen are looked up with
 * Kodein's with(), using either the Fragment or the view typed as Architecture.CustomView. The
 * router and the last dependency are plain instance() lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.search.TelmedexTransactionsSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionsSearchResultPresenterFactory : (BindingKodein,
    Pair<TelmedexTransactionsContract.TelmedexTransactionsSearchResultView, Fragment>) -> TelmedexTransactionsSearchResultPresenter {
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexTransactionsContract.TelmedexTransactionsSearchResultView, Fragment>
    ): TelmedexTransactionsSearchResultPresenter {
        // The router is resolved before the view-bound dependencies
        val router: Architecture.Router = kodein.instance()
        // The argument order must match the presenter constructor. Each instance() target type
        // comes from its parameter, so the two repeated CustomView calls need not return the same
        // object. A view that does not implement Architecture.CustomView fails the cast with
        // ClassCastException.
        return TelmedexTransactionsSearchResultPresenter(
            dependency.first,
            kodein.with<Fragment>(dependency.second).instance(),
            router,
            kodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance(),
            kodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance(),
            kodein.instance()
        )
    }
}
