/*
 * Factory binding that obtains the invite-member view model for a Fragment through viewModelOf,
 * passing no extra creation data, unlike the dialog and received-invitation factories.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member.InviteMemberViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object InviteMemberViewModelFactory : (BindingKodein, Fragment) -> InviteMemberViewModel {
  override fun invoke(kodein: BindingKodein, fragment: Fragment): InviteMemberViewModel {
    return viewModelOf(fragment, InviteMemberViewModel::class.java)
  }
}
