/*
 * Creates the select-language view model for a fragment through viewModelOf. It passes the string
 * stored in the fragment's arguments under BaseFragment.OBJECT_ID.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.select_language.TelmedexSelectLanguageViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSelectLanguageViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexSelectLanguageViewModel {

    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexSelectLanguageViewModel {
        // Missing arguments or a missing key give null, which orEmpty turns into an empty string,
        // so the view model always gets a non-null String.
        val intentUrlPart = fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return viewModelOf(
            fragment,
                TelmedexSelectLanguageViewModel::class.java,
            intentUrlPart
        )
    }
}
