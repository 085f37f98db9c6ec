/*
 * Kodein factory that builds the reset-password view model for a given fragment through
 * viewModelOf, so the model's lifetime follows that fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.reset_password.TelmedexResetPasswordViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexResetPasswordViewModelFactory : (BindingKodein, Fragment) -> (TelmedexResetPasswordViewModel) {

    /**
     * The result depends only on the fragment and the view model class; no constructor parameter
     * is passed.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexResetPasswordViewModel =
        viewModelOf(
            fragment = fragment,
            viewModelClass = TelmedexResetPasswordViewModel::class.java
        )
}
