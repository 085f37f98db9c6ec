/*
 * Builds an InviteMemberPresenter from a view paired with its hosting Fragment. The view is passed
 * straight through. The router and analytics instances are resolved from the container. The view
 * model and UI event handler are resolved through factory bindings that take the Fragment and the
 * view, respectively, as their argument. Each dependency is looked up under its own typed token.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member.InviteMemberPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object InviteMemberPresenterFactory :
  (BindingKodein, Pair<HouseholdContract.InviteMemberView, Fragment>) -> InviteMemberPresenter {
  override fun invoke(
    kodein: BindingKodein,
    dependency: Pair<HouseholdContract.InviteMemberView, Fragment>
  ): InviteMemberPresenter {
    return InviteMemberPresenter(
      dependency.first,
      kodein.kodein.Instance(InviteMemberPresenterRouterToken()),
      kodein.With(InviteMemberPresenterFragmentToken(), dependency.second)
        .Instance(InviteMemberPresenterViewModelToken()),
      kodein.With(InviteMemberPresenterCustomViewToken(), dependency.first as Architecture.CustomView)
        .Instance(InviteMemberPresenterUiEventHandlerToken()),
      kodein.kodein.Instance(InviteMemberPresenterAnalyticsToken())
    )
  }
}
