/*
 * Creates the Responsys view model for a fragment, keyed by a screen id read from the fragment's
 * arguments; the Kodein parameter is not read.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.responsys.presentation.ResponsysViewModelImpl
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ResponsysViewModelFactory : Function2<BindingKodein, Fragment, ResponsysViewModelImpl> {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): ResponsysViewModelImpl {
        // Null arguments and a missing OBJECT_ID key both fall back to an empty screen id.
        val screenId = fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        return fragment.viewModelOf(ResponsysViewModelImpl::class.java, screenId)
    }
}
