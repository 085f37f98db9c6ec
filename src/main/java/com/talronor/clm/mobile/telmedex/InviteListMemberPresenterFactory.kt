/*
 * Builds an InviteListMemberPresenter from a view and fragment pair, resolving each collaborator
 * through Kodein. Router, navigator and analytics are fetched from the enclosing container by type
 * alone with no tag. The view model comes from a factory binding that takes the fragment as its
 * argument, and the event handler comes from one that takes the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.InviteListMemberPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object InviteListMemberPresenterFactory :
    Function2<BindingKodein, Pair<HouseholdContract.InviteListMemberView, Fragment>, InviteListMemberPresenter> {
    override fun invoke(
        kodein: BindingKodein,
        pair: Pair<HouseholdContract.InviteListMemberView, Fragment>
    ): InviteListMemberPresenter {
        return InviteListMemberPresenter(
            view = pair.first,
            router = kodein.kodein.Instance(InvitePresenterRouterRef(), null),
            viewModel = kodein.With(InvitePresenterFragmentRef(), pair.second)
                .Instance(InviteListMemberViewModelRef(), null),
            uiEventHandler = kodein.With(InvitePresenterViewRef(), pair.first as Architecture.CustomView)
                .Instance(InvitePresenterHandlerRef(), null),
            navigator = kodein.kodein.Instance(InvitePresenterNavigatorRef(), null),
            analytics = kodein.kodein.Instance(InvitePresenterAnalyticsRef(), null)
        )
    }
}
