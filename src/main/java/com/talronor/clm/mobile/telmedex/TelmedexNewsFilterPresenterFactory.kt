/*
 * Builds the news filter presenter from a Kodein binding context plus a pair holding a view and a
 * fragment. The router and analytics come straight from the container, while the view model is
 * resolved with the fragment as context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.news.TelmedexNewsFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexNewsFilterPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexNewsFilterView, Fragment>) -> TelmedexNewsFilterPresenter {

    /**
     * The event handler and resolver are both resolved with the view as context, so the view must
     * implement Architecture.CustomView or the cast throws.
     */
    override fun invoke(bind: BindingKodein, arg: Pair<TelmedexOffersContract.TelmedexNewsFilterView, Fragment>): TelmedexNewsFilterPresenter =
            TelmedexNewsFilterPresenter(
                    router = bind.instance(),
                    view = arg.first,
                    viewModel = bind.with(arg.second).instance(),
                    analytics = bind.instance(),
                    uiEventHandler = bind.with(arg.first as Architecture.CustomView).instance(),
                    uiEventResolver = bind.with(arg.first as Architecture.CustomView).instance()
            )
}
