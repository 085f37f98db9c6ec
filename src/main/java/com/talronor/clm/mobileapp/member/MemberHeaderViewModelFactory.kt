/*
 * Kodein factory that turns a Fragment into its MemberHeaderViewModel by passing the class to the
 * project's viewModelOf helper, so the Fragment alone decides which instance is returned.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object MemberHeaderViewModelFactory :
    Function2<BindingKodein, Fragment, MemberHeaderViewModel> {
    override operator fun invoke(kodein: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(MemberHeaderViewModel::class.java)
}
