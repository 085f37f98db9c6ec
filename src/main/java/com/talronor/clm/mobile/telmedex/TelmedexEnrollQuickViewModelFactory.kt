/*
 * Gets the enroll quick view model for a fragment through viewModelOf, keyed by the object id from
 * the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.enroll.presentation.quick.TelmedexEnrollQuickViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexEnrollQuickViewModelFactory : (BindingKodein, Fragment) -> TelmedexEnrollQuickViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexEnrollQuickViewModel {
        // A fragment without arguments and one without an OBJECT_ID entry both fall back to an
        // empty id, so the lookup still runs.
        val id = fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return fragment.viewModelOf(
            TelmedexEnrollQuickViewModel::class.java,
            id
        )
    }
}
