/*
 * Returns the RootViewModel from the activity's ViewModelProviders scope, so calls for the same
 * activity, even across configuration changes, share one instance; the container is unused.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.talronor.clm.mobileapp.core.presentation.RootViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object RootViewModelFactory : (BindingKodein, FragmentActivity) -> RootViewModel {
    override fun invoke(factory: BindingKodein, activity: FragmentActivity): RootViewModel {
        return ViewModelProviders.of(activity).get(RootViewModel::class.java)
    }
}
