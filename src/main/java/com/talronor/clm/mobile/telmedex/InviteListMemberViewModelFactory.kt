/*
 * Kodein factory that resolves the invite-list view model for the fragment it is given.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.list.invite.InviteListMemberViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object InviteListMemberViewModelFactory : Function2<BindingKodein, Fragment, InviteListMemberViewModel> {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): InviteListMemberViewModel {
        // A nested fragment takes the view model from its parent fragment, so fragments under one
        // parent resolve against that same parent. Only a fragment with no parent asks for a view
        // model of its own.
        return fragment.parentFragment?.viewModelOf(InviteListMemberViewModel::class.java)
            ?: fragment.viewModelOf(InviteListMemberViewModel::class.java)
    }
}
