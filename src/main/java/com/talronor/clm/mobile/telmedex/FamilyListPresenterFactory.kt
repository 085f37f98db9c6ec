/*
 * Builds a FamilyListPresenter for a Kodein factory binding from a view and its fragment. The
 * router and analytics are resolved from the global container with no tag. The view model is
 * resolved through a binding fed with the fragment, and the UI event handler through a binding fed
 * with the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.FamilyListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object FamilyListPresenterFactory :
        (BindingKodein, Pair<HouseholdContract.FamilyListView, Fragment>) -> FamilyListPresenter {
    override fun invoke(
            factory: BindingKodein,
            dependency: Pair<HouseholdContract.FamilyListView, Fragment>
    ): FamilyListPresenter {
        // Arguments are positional and must match the FamilyListPresenter constructor order. The
        // view is also passed as an Architecture.CustomView, so a view that does not implement it
        // fails the cast with ClassCastException before any presenter exists.
        return FamilyListPresenter(
                dependency.first,
                factory.kodein.Instance(RouterTypeReference(), null),
                factory.With(object : TypeReference<Fragment>() {}, dependency.second)
                        .Instance(object : TypeReference<HouseholdContract.FamilyListViewModel>() {}, null),
                factory.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                        .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null),
                factory.kodein.Instance(ClmAnalyticsTypeReference(), null)
        )
    }
}
