/*
 * Creates the login again view model through viewModelOf and hands it the string stored under
 * OBJECT_ID in the fragment arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.login.login_again.TelmedexLoginAgainViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLoginAgainViewModelProvider :
    (BindingKodein, Fragment) -> TelmedexLoginAgainViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexLoginAgainViewModel {
        // orEmpty turns missing arguments or a missing key into an empty string, so this never
        // passes null.
        return fragment.viewModelOf(
            TelmedexLoginAgainViewModel::class.java,
            fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        )
    }
}
