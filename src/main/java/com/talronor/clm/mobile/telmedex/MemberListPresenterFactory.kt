/*
 * Builds a MemberListPresenter for a Kodein factory binding from a view and its fragment, wired
 * like the family list presenter plus a navigator. The router, navigator and analytics are global
 * lookups with no tag. The view model is resolved from the fragment, and the UI event handler from
 * the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.list.member.MemberListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MemberListPresenterFactory :
        (BindingKodein, Pair<HouseholdContract.MemberListView, Fragment>) -> MemberListPresenter {

    override fun invoke(
            factory: BindingKodein,
            dependency: Pair<HouseholdContract.MemberListView, Fragment>
    ): MemberListPresenter {
        // Argument order must match the MemberListPresenter constructor. The view doubles as the
        // CustomView argument, so a view not implementing Architecture.CustomView fails the cast.
        // The navigator is requested under its full generic type Navigator<NavigationScreen>,
        // which the anonymous TypeReference keeps at runtime.
        return MemberListPresenter(
                dependency.first,
                factory.kodein.Instance(RouterTypeReference(), null),
                factory.With(object : TypeReference<Fragment>() {}, dependency.second)
                        .Instance(object : TypeReference<HouseholdContract.MemberListViewModel>() {}, null),
                factory.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                        .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null),
                factory.kodein.Instance(
                        object : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() {},
                        null
                ),
                factory.kodein.Instance(ClmAnalyticsTypeReference(), null)
        )
    }

}
