/*
 * Builds a TelmedexNewsSearchPresenter from a Kodein binding and a pair holding the search view
 * and its host fragment. The router and analytics are plain lookups on the binding. The view model
 * is resolved with the fragment as its argument. The UI event handler and the resolver are both
 * resolved with the view as their argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexNewsSearchPresenterFactory : (BindingKodein, Pair<TelmedexOffersContract.TelmedexNewsSearchView, Fragment>) -> TelmedexNewsSearchPresenter{

    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexOffersContract.TelmedexNewsSearchView, Fragment>): TelmedexNewsSearchPresenter {
        // The view must also implement Architecture.CustomView, because the two casts below throw
        // ClassCastException otherwise.
        return TelmedexNewsSearchPresenter(
                router = binding.instance(),
                view = dependency.first,
                viewModel = binding.with(dependency.second).instance(),
                analytics = binding.instance(),
                uiEventHandler = binding.with(dependency.first as Architecture.CustomView).instance(),
                uiEventResolver = binding.with(dependency.first as Architecture.CustomView).instance()
        )
    }
}
