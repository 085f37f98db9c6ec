/*
 * Builds the all-brands search-result presenter from a pair holding its view and its hosting
 * fragment. The router is resolved without a scope. The view model is resolved scoped to the
 * fragment. The UI event handler and resolver are resolved scoped to the view, treated as an
 * Architecture.CustomView. The five values then go into the presenter constructor in the order
 * view, view model, router, handler, resolver.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result.TelmedexAllBrandsSearchResultPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexAllBrandsSearchResultPresenterFactory :
        (BindingKodein, Pair<TelmedexBrandsContract.TelmedexAllBrandsSearchResultView, Fragment>) -> TelmedexAllBrandsSearchResultPresenter {

    override
    fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexBrandsContract.TelmedexAllBrandsSearchResultView, Fragment>)
            : TelmedexAllBrandsSearchResultPresenter {

        val router = bindingKodein.instance<Architecture.Router>()
        val view = dependency.first
        // with(...) makes Kodein pick the binding keyed by the fragment in dependency.second.
        val viewModel = bindingKodein.with<Fragment>(dependency.second).instance<TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewModel>()
        // The cast throws ClassCastException when the view does not also implement
        // Architecture.CustomView.
        val uiEventHandler = bindingKodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val uiEventResolver = bindingKodein.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>()


        return TelmedexAllBrandsSearchResultPresenter(view, viewModel, router, uiEventHandler, uiEventResolver)
    }
}
