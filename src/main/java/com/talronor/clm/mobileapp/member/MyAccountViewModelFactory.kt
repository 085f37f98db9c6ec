/*
 * Returns the MyAccountViewModel for a fragment through the viewModelOf helper with no extra
 * arguments. The container parameter plays no part in the result.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.presentation.MyAccountViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object MyAccountViewModelFactory : (BindingKodein, Fragment) -> MyAccountViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): MyAccountViewModel {
        return fragment.viewModelOf(MyAccountViewModel::class.java)
    }
}
