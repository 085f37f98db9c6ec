/*
 * Creates the confirm-verification view model through viewModelOf for the given fragment. It seeds
 * the view model with the serializable stored under BaseFragment.OBJECT_ID in the fragment's
 * arguments, or with a new default transfer object.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification.TelmedexOtpConfirmVerificationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The fallback covers both a fragment with no arguments Bundle and a Bundle with nothing under
 * OBJECT_ID, since each case yields null before the elvis.
 */
internal object TelmedexOtpConfirmVerificationViewModelProvider :
        (BindingKodein, Fragment) -> TelmedexOtpConfirmVerificationViewModel {

    // Falls back to an empty transfer object when the fragment has no argument
    override fun invoke(
        bindingKodein: BindingKodein,
        fragment: Fragment
    ): TelmedexOtpConfirmVerificationViewModel =
        fragment.viewModelOf(TelmedexOtpConfirmVerificationViewModel::class.java,
            fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
                ?: TelmedexOneTimePasswordContract.TelmedexOtpTranfer())
}
