/*
 * Obtains the help component view model through viewModelOf, passing the fragment, the view model
 * class and the fragment's OBJECT_ID string argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.web_component.presentation.TelmedexHelpComponentViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexHelpComponentViewModelFactory: (BindingKodein, Fragment) -> TelmedexHelpComponentViewModel {
    /**
     * When the arguments bundle or the OBJECT_ID entry is missing, an empty string is passed
     * instead of failing.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexHelpComponentViewModel = viewModelOf(fragment, TelmedexHelpComponentViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: "")
}
