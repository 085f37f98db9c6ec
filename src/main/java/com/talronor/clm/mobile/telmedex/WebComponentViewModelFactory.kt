/*
 * Produces the web component view model for a Fragment. It reads the route stored in the
 * fragment's arguments and hands it to viewModelOf together with the fragment and the view model
 * class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object WebComponentViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexWebComponentViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexWebComponentViewModel {
        // Null when the fragment has no arguments or nothing is stored under OBJECT_ID.
        val objectId = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)

        // The cast below throws when the stored value is null or is not a WebComponentRoutes.
        return viewModelOf(
            fragment,
            TelmedexWebComponentViewModel::class.java,
            objectId as TelmedexWebComponentContract.WebComponentRoutes
        )
    }
}
