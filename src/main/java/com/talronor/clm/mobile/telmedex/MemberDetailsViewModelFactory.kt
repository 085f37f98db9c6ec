/*
 * Kodein factory that creates the member details view model for the member id stored in the
 * fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.detail.member.MemberDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MemberDetailsViewModelFactory : Function2<BindingKodein, Fragment, MemberDetailsViewModel> {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): MemberDetailsViewModel {
        // Android's getLong returns 0 when the key is missing, and the elvis operator covers a
        // null arguments bundle. For example, arguments with OBJECT_ID 42 give 42, while a
        // fragment with no arguments gives 0.
        val memberId = fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        return fragment.viewModelOf(MemberDetailsViewModel::class.java, memberId)
    }
}
