/*
 * Supplies the verification-error view model for a fragment. It calls viewModelOf with the
 * concrete TelmedexOtpVerificationErrorViewModel class and the serializable object stored under
 * BaseFragment.OBJECT_ID in the fragment's arguments. It matches the success-screen factory except
 * for the class requested.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.TelmedexOtpVerificationErrorViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOtpVerificationErrorViewModelFactory : (BindingKodein, Fragment) -> TelmedexOtpVerificationErrorViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexOtpVerificationErrorViewModel {
        // Without arguments or an OBJECT_ID entry, a new default TelmedexOtpTranfer is passed
        // instead, so this argument is never null.
        return fragment.viewModelOf(TelmedexOtpVerificationErrorViewModel::class.java, fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexOneTimePasswordContract.TelmedexOtpTranfer())
    }
}
