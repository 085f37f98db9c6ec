/*
 * Creates the SentInvitationDetailsViewModel through viewModelOf on the fragment, passing an
 * object id taken from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent.SentInvitationDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object SentInvitationDetailsViewModelFactory : (BindingKodein, Fragment) -> SentInvitationDetailsViewModel {
    /**
     * If the fragment has no arguments the id is 0L, and Bundle.getLong also returns 0 when
     * OBJECT_ID is absent.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(
            SentInvitationDetailsViewModel::class.java,
            fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        )
}
