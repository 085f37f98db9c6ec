/*
 * Builds a MemberDetailsPresenter from a view and fragment pair, resolving each collaborator
 * through Kodein. Router and analytics are fetched by type from the enclosing container. The view
 * model comes from a factory binding that takes the fragment, and the event handler comes from one
 * that takes the view. Unlike the invite presenter, no navigator is injected.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.detail.member.MemberDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MemberDetailsPresenterFactory :
    Function2<BindingKodein, Pair<HouseholdContract.MemberDetailsView, Fragment>, MemberDetailsPresenter> {
    override fun invoke(
        kodein: BindingKodein,
        pair: Pair<HouseholdContract.MemberDetailsView, Fragment>
    ): MemberDetailsPresenter {
        return MemberDetailsPresenter(
            view = pair.first,
            router = kodein.kodein.Instance(MemberPresenterRouterRef(), null),
            viewModel = kodein.With(MemberPresenterFragmentRef(), pair.second)
                .Instance(MemberDetailsViewModelRef(), null),
            uiEventHandler = kodein.With(MemberPresenterViewRef(), pair.first as Architecture.CustomView)
                .Instance(MemberPresenterHandlerRef(), null),
            analytics = kodein.kodein.Instance(MemberPresenterAnalyticsRef(), null)
        )
    }
}
