/*
 * Assembles the card-details presenter from a pair of view and fragment. Router and analytics are
 * resolved straight from Kodein. The view model and the UI event handler come from factory
 * bindings that take the fragment and the view as their arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.TelmedexCardDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCardDetailsPresenterFactory :
    (BindingKodein, Pair<TelmedexWalletContract.TelmedexCardDetailsView, Fragment>) -> TelmedexCardDetailsPresenter {
    /**
     * The view model lookup uses the fragment as its argument, tying it to that fragment's
     * binding. The view is cast to Architecture.CustomView for the event handler lookup, so a view
     * that does not implement CustomView throws ClassCastException here.
     */
    override fun invoke(
        bindingKodein: BindingKodein,
        dependency: Pair<TelmedexWalletContract.TelmedexCardDetailsView, Fragment>
    ): TelmedexCardDetailsPresenter =
        TelmedexCardDetailsPresenter(
            view = dependency.first,
            router = bindingKodein.instance<Architecture.Router>(),
            viewModel = bindingKodein.with(dependency.second)
                .instance<TelmedexWalletContract.TelmedexCardDetailsViewModel>(),
            analytics = bindingKodein.instance<ClmAnalytics>(),
            uiEventResolver = bindingKodein.with(dependency.first as Architecture.CustomView)
                .instance<Architecture.UiEventHandler>()
        )
}
