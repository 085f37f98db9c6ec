/*
 * Builds the location-details view model for a fragment from a serialized details object stored
 * under the object id in its arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.presentation.details.TelmedexLocationDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocationDetailsViewModelFactory : Function2<BindingKodein, Fragment, TelmedexLocationDetailsViewModel> {
    /**
     * If the arguments or the entry are absent, details built from 0L and an empty list are used
     * instead, so viewModelOf never receives null.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment) = (fragment
        .arguments
        ?.getSerializable(BaseFragment.OBJECT_ID)
        ?: TelmedexLocationContract.TelmedexLocationDetails(0L, ArrayList()))
            .let { viewModelOf(fragment, TelmedexLocationDetailsViewModel::class.java, it) }
}
