/*
 * Builds the MessageDetailsViewModel for a Fragment by passing the MessageCode stored in that
 * Fragment's arguments on to viewModelOf.
 */
package com.talronor.clm.mobileapp.communication

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.communication.data.MessageCode
import com.talronor.clm.mobileapp.communication.presentation.details.MessageDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MessageDetailsViewModelFactory : (BindingKodein, Fragment) -> MessageDetailsViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): MessageDetailsViewModel {
        // The Fragment must carry arguments holding a MessageCode under BaseFragment.OBJECT_ID.
        // Null arguments throw at the !! check, and a missing or differently typed value fails the
        // cast.
        val code = fragment.arguments!!.getSerializable(BaseFragment.OBJECT_ID) as MessageCode
        return fragment.viewModelOf(MessageDetailsViewModel::class.java, code)
    }
}
