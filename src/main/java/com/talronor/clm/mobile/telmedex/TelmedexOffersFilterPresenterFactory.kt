/*
 * Assembles the offers filter presenter from a Kodein binding context plus an offers filter view
 * and its fragment. The router and analytics resolve from the container without context, and the
 * view model resolves with the fragment as context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer.TelmedexOffersFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexOffersFilterPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexOffersFilterView, Fragment>) -> TelmedexOffersFilterPresenter {
    /**
     * The handler and resolver both resolve in the view's context, so a view that does not
     * implement Architecture.CustomView fails here with a cast exception.
     */
    override fun invoke(bind: BindingKodein, arg: Pair<TelmedexOffersContract.TelmedexOffersFilterView, Fragment>): TelmedexOffersFilterPresenter =
            TelmedexOffersFilterPresenter(
                    router = bind.instance(),
                    view = arg.first,
                    viewModel = bind.with(arg.second).instance(),
                    uiEventHandler = bind.with(arg.first as Architecture.CustomView).instance(),
                    uiEventResolver = bind.with(arg.first as Architecture.CustomView).instance(),
                    analytics = bind.instance()
            )

}
