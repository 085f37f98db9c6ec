/*
 * Obtains the manage-family dialog view model for a Fragment. It reads the serializable dialog
 * data stored under BaseFragment.OBJECT_ID in the Fragment's arguments and hands that data to
 * viewModelOf as creation data.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.leave.ManageFamilyDialogViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ManageFamilyDialogViewModelFactory :
  (BindingKodein, Fragment) -> ManageFamilyDialogViewModel {
  override fun invoke(kodein: BindingKodein, fragment: Fragment): ManageFamilyDialogViewModel {
    // Without passed dialog data the dialog defaults to removal mode
    val data = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
      ?: HouseholdContract.ManageFamilyDialogDataTransfer(0L, HouseholdContract.ManageFamilyDialogMode.REMOVE)

    // The fallback applies when the arguments are null or hold nothing under the key. It carries
    // id 0L, so the view model always receives non-null data.
    return viewModelOf(fragment, ManageFamilyDialogViewModel::class.java, data)
  }
}
