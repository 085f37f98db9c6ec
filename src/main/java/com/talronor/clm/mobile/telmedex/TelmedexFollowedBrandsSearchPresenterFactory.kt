/*
 * Builds the presenter for the followed-brands search screen from a Kodein binding context and a
 * pair of the view and its fragment. It resolves the same shape of dependencies as the all-brands
 * factory. The router has no context, one argument is fetched in the fragment's context, and two
 * are fetched in the view's context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.TelmedexFollowedBrandsSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexFollowedBrandsSearchPresenterFactory :  (BindingKodein, Pair<TelmedexBrandsContract.TelmedexFollowedBrandsSearchView, Fragment>) ->
        TelmedexFollowedBrandsSearchPresenter {
    override fun invoke(factory: BindingKodein,
                        dependency: Pair<TelmedexBrandsContract.TelmedexFollowedBrandsSearchView, Fragment>): TelmedexFollowedBrandsSearchPresenter {
        // The declared type is what tells instance() to fetch the router binding. The remaining
        // calls infer their types from the constructor.
        val router: Architecture.Router = factory.instance()
        // The cast to Architecture.CustomView throws ClassCastException if the view does not
        // implement it. Reordering the constructor's parameters changes which bindings these calls
        // fetch.
        return TelmedexFollowedBrandsSearchPresenter(dependency.first,
                factory.with(dependency.second).instance(),
                router,
                factory.with(dependency.first as Architecture.CustomView).instance(),
                factory.with(dependency.first as Architecture.CustomView).instance())
    }
}
