/*
 * Creates the message details view model for a fragment by reading a numeric identifier from the
 * fragment's arguments and forwarding it to viewModelOf with the view model class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.communication.presentation.details.TelmedexMessageDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexMessageDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexMessageDetailsViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexMessageDetailsViewModel {
        // Null arguments and an absent key both give 0L, since Bundle.getLong also returns 0 when
        // the key is missing.
        val code: Long = fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        return fragment.viewModelOf(TelmedexMessageDetailsViewModel::class.java, code)
    }
}
