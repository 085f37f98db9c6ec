/*
 * Provides the login view model to Kodein, created through the fragment and given the object id
 * read from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.login.presentation.login.TelmedexLoginViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLoginViewModelFactory : (BindingKodein, Fragment) -> TelmedexLoginViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexLoginViewModel {
        // A fragment with no arguments, or with no OBJECT_ID entry, yields an empty id rather than
        // null.
        val objectId = fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        return fragment.viewModelOf(TelmedexLoginViewModel::class.java, objectId)
    }
}
