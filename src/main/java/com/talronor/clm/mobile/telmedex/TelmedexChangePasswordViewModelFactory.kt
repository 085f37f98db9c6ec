/*
 * Supplies a TelmedexChangePasswordViewModel for a Fragment by delegating to viewModelOf with the
 * fragment and the view model's Java class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.changepassword.TelmedexChangePasswordViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexChangePasswordViewModelFactory : (BindingKodein, Fragment) -> TelmedexChangePasswordViewModel {
    override fun invoke(bind: BindingKodein, fragment: Fragment): TelmedexChangePasswordViewModel {
        // The BindingKodein argument is ignored, and no container lookups happen here.
        return viewModelOf(fragment, TelmedexChangePasswordViewModel::class.java)
    }
}
