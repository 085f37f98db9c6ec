/*
 * Reads the object id from a fragment's argument bundle and passes it with the details view model
 * class to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.details.TelmedexRewardDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

// Creates the details view model for the object id passed in the fragment arguments.
internal object TelmedexRewardDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardDetailsViewModel {

    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexRewardDetailsViewModel {
        val arguments: Bundle? = fragment.arguments
        // If the fragment has no arguments or no OBJECT_ID entry, the id becomes an empty string
        // instead of null, so creation still goes ahead.
        val objectId = arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return fragment.viewModelOf(TelmedexRewardDetailsViewModel::class.java, objectId)
    }
}
