/*
 * Kodein factory that builds the badges filter presenter from a view and its hosting fragment. The
 * view is the first argument. Untagged instance() calls fill the second, third and fifth
 * parameters by inferred type. The fourth and sixth come from factory bindings that take the
 * fragment and the view as their arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.presentation.filter.TelmedexBadgesFilterPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexBadgesFilterPresenterFactory : (BindingKodein, Pair<TelmedexBadgesContract.TelmedexBadgesFilterView, Fragment>) -> TelmedexBadgesFilterPresenter {
    /**
     * The view must also implement Architecture.CustomView, or this cast throws ClassCastException
     * before the presenter is built.
     */
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexBadgesContract.TelmedexBadgesFilterView, Fragment>): TelmedexBadgesFilterPresenter =
        TelmedexBadgesFilterPresenter(
            dependency.first, binding.instance(), binding.instance(), binding.with(
                dependency.second
            ).instance(),
            binding.instance(), binding.with(dependency.first as Architecture.CustomView).instance()
        )
}
