/*
 * Builds the offers search result presenter from a Kodein binding and a pair of the result view
 * and its fragment. The view model is resolved with the fragment as its argument, while the router
 * and analytics need no argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOffersSearchResultPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexOffersSearchResultView, Fragment>) -> TelmedexOffersSearchResultPresenter {


    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexOffersSearchResultView, Fragment>): TelmedexOffersSearchResultPresenter {
        // Named arguments keep analytics correct even though it is listed last here. The handler
        // and resolver lookups cast the view to Architecture.CustomView, which throws
        // ClassCastException when the view does not implement it.
        return TelmedexOffersSearchResultPresenter(
                router = binding.instance(),
                view = dependency.first,
                viewModel = binding.with(dependency.second).instance(),
                uiEventHandler = binding.with(dependency.first as Architecture.CustomView).instance(),
                uiEventResolver = binding.with(dependency.first as Architecture.CustomView).instance(),
                analytics = binding.instance()
        )
    }
}
