/*
 * Obtains the received-invitation details view model for a Fragment. It passes viewModelOf the
 * long id stored under BaseFragment.OBJECT_ID in the Fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received.ReceivedInvitationDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ReceivedInvitationDetailsViewModelFactory : (BindingKodein, Fragment) -> ReceivedInvitationDetailsViewModel {
  override fun invoke(kodein: BindingKodein, fragment: Fragment): ReceivedInvitationDetailsViewModel {
    // Bundle.getLong returns 0 for a missing key, and the elvis covers null arguments, so both
    // cases yield 0L rather than failing.
    val data = fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
    return viewModelOf(fragment, ReceivedInvitationDetailsViewModel::class.java, data)
  }
}
