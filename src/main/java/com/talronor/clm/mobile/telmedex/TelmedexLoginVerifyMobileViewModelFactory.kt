/*
 * Builds the verify-mobile view model for a fragment by reading a string identifier from the
 * fragment's arguments and passing it to viewModelOf together with the view model class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile.TelmedexLoginVerifyMobileViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLoginVerifyMobileViewModelFactory : (BindingKodein, Fragment) -> TelmedexLoginVerifyMobileViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexLoginVerifyMobileViewModel {
        // Null arguments and a missing key both give an empty string rather than null.
        val code: String = fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return fragment.viewModelOf(TelmedexLoginVerifyMobileViewModel::class.java, code)
    }
}
