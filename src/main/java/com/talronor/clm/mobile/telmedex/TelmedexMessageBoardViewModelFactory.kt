/*
 * Produces the message board view model for a fragment through viewModelOf, passing only the view
 * model class. The Kodein argument is unused and no fragment arguments are read.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.communication.presentation.TelmedexMessageBoardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexMessageBoardViewModelFactory : (BindingKodein, Fragment) -> TelmedexMessageBoardViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexMessageBoardViewModel {
        return fragment.viewModelOf(TelmedexMessageBoardViewModel::class.java)
    }
}
