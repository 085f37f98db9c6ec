/*
 * Assembles the followed-brands search-result presenter from a pair of its view and hosting
 * fragment. The router is taken from the container with no scope. The view model is looked up
 * scoped to the fragment. The UI event handler and resolver are looked up scoped to the view, cast
 * to Architecture.CustomView. Everything goes into the presenter constructor in the order view,
 * view model, router, handler, resolver.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result.TelmedexFollowedBrandsSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFollowedBrandsSearchResultPresenterFactory :
        (BindingKodein, Pair<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultView, Fragment>) -> TelmedexFollowedBrandsSearchResultPresenter {

    override
    fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultView, Fragment>)
            : TelmedexFollowedBrandsSearchResultPresenter {

        val router = bindingKodein.instance<Architecture.Router>()
        val view = dependency.first
        // The fragment-scoped lookup goes through dependency.second, so the view model follows the
        // fragment passed in rather than the view.
        val viewModel = bindingKodein.with<Fragment>(dependency.second).instance<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewModel>()
        val uiEventHandler = bindingKodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        // Both casts fail with ClassCastException if the search-result view is not an
        // Architecture.CustomView.
        val uiEventResolver = bindingKodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>()


        return TelmedexFollowedBrandsSearchResultPresenter(view, viewModel, router, uiEventHandler, uiEventResolver)
    }
}
