package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword.TelmedexSetNewPasswordViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSetNewPasswordViewModelFactory: (BindingKodein, Fragment) -> TelmedexSetNewPasswordViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexSetNewPasswordViewModel {
        // With no arguments or no value under OBJECT_ID, a new empty TelmedexForgotPasswordTransfer
        // is passed, so the view model always receives an argument.
        val args = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexLoginContract.TelmedexForgotPasswordTransfer()
        return fragment.viewModelOf(TelmedexSetNewPasswordViewModel::class.java, args)
    }
}
