/*
 * Builds a ManageFamilyDialogPresenter from a dialog view paired with its hosting Fragment,
 * mirroring the invite-member factory. The view is passed straight through, and the router and
 * analytics come directly from the container. The view model is resolved by a factory binding that
 * receives the Fragment. The UI event handler is resolved by one that receives the view.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.leave.ManageFamilyDialogPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ManageFamilyDialogPresenterFactory :
  (BindingKodein, Pair<HouseholdContract.ManageFamilyDialogView, Fragment>) -> ManageFamilyDialogPresenter {
  override fun invoke(
    kodein: BindingKodein,
    dependency: Pair<HouseholdContract.ManageFamilyDialogView, Fragment>
  ): ManageFamilyDialogPresenter {
    return ManageFamilyDialogPresenter(
      dependency.first,
      kodein.kodein.Instance(ManageFamilyDialogPresenterRouterToken()),
      kodein.With(ManageFamilyDialogPresenterFragmentToken(), dependency.second)
        .Instance(ManageFamilyDialogPresenterViewModelToken()),
      kodein.With(ManageFamilyDialogPresenterCustomViewToken(), dependency.first as Architecture.CustomView)
        .Instance(ManageFamilyDialogPresenterUiEventHandlerToken()),
      kodein.kodein.Instance(ManageFamilyDialogPresenterAnalyticsToken())
    )
  }
}
