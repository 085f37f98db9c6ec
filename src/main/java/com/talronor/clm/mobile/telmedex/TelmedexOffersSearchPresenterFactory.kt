/*
 * Builds a TelmedexOffersSearchPresenter from a Kodein binding and a pair holding the offers
 * search view and its fragment. The router and analytics come from the binding with no argument.
 * The view model lookup takes the fragment as its argument. The UI event handler and the resolver
 * lookups both take the view as their argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOffersSearchPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexOffersSearchView, Fragment>) -> TelmedexOffersSearchPresenter {

    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexOffersSearchView, Fragment>): TelmedexOffersSearchPresenter {
        // Both casts of the view to Architecture.CustomView fail with ClassCastException if the
        // view does not implement that interface.
        return TelmedexOffersSearchPresenter(
                router = binding.instance(),
                view = dependency.first,
                viewModel = binding.with(dependency.second).instance(),
                analytics = binding.instance(),
                uiEventHandler = binding.with(dependency.first as Architecture.CustomView).instance(),
                uiEventResolver = binding.with(dependency.first as Architecture.CustomView).instance()
        )
    }

}
