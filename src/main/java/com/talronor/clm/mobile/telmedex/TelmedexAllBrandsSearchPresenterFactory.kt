/*
 * Builds the presenter for the all-brands search screen from a Kodein binding context and a pair
 * of the view and its hosting fragment. The router comes from the container with no context. One
 * constructor argument is resolved with the fragment as context, and two more with the view as
 * context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.presentation.search.all.TelmedexAllBrandsSearchPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexAllBrandsSearchPresenterFactory :  (BindingKodein, Pair<TelmedexBrandsContract.TelmedexAllBrandsSearchView, Fragment>) ->
        TelmedexAllBrandsSearchPresenter {
    override fun invoke(factory: BindingKodein,
                        dependency: Pair<TelmedexBrandsContract.TelmedexAllBrandsSearchView, Fragment>): TelmedexAllBrandsSearchPresenter {
        // The explicit type lets instance() infer which binding to fetch. The other arguments take
        // their types from the presenter's constructor parameters.
        val router: Architecture.Router = factory.instance()
        // The cast throws ClassCastException if the view does not also implement
        // Architecture.CustomView. The two matching-looking calls can fetch different bindings,
        // since each is typed by its own parameter.
        return TelmedexAllBrandsSearchPresenter(dependency.first,
                factory.with(dependency.second).instance(),
                router,
                factory.with(dependency.first as Architecture.CustomView).instance(),
                factory.with(dependency.first as Architecture.CustomView).instance())
    }
}
