/*
 * Supplies MemberListViewModel to a Kodein factory binding keyed by Fragment, looking it up
 * through viewModelOf; the container argument is ignored.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.list.member.MemberListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MemberListViewModelFactory :
        (BindingKodein, Fragment) -> MemberListViewModel {

    // Shared with the parent fragment when there is one
    override fun invoke(factory: BindingKodein, fragment: Fragment): MemberListViewModel =
            (fragment.parentFragment ?: fragment).viewModelOf(
                    MemberListViewModel::class.java
            )

}
