/*
 * Kodein factory that turns a Fragment into its ChangePasswordViewModel by passing the class to
 * the project's viewModelOf helper, so the Fragment alone decides which instance is returned.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.presentation.ChangePasswordViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object ChangePasswordViewModelFactory :
    Function2<BindingKodein, Fragment, ChangePasswordViewModel> {
    override operator fun invoke(kodein: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(ChangePasswordViewModel::class.java)
}
