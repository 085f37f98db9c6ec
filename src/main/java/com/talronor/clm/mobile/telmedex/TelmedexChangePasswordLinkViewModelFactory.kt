/*
 * Builds the change-password-link view model for a fragment, keyed by the string stored under
 * BaseFragment.OBJECT_ID in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.change_password.TelmedexChangePasswordLinkViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexChangePasswordLinkViewModelFactory :
  (BindingKodein, Fragment) -> TelmedexChangePasswordLinkViewModel {

  override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexChangePasswordLinkViewModel {
    // The key stays empty when the fragment has no arguments bundle or the bundle holds no string
    // under OBJECT_ID; viewModelOf gets a key in every case.
    var key = ""
    fragment.arguments?.let {
      key = it.getString(BaseFragment.OBJECT_ID) ?: ""
    }
    return viewModelOf(fragment, TelmedexChangePasswordLinkViewModel::class.java, key)
  }
}
