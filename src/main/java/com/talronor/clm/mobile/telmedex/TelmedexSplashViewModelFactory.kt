/*
 * Kodein factory that gets the splash view model through viewModelOf and passes it the fragment's
 * OBJECT_ID argument as a string.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.splash.presentation.TelmedexSplashViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexSplashViewModelFactory : (BindingKodein, Fragment) -> TelmedexSplashViewModel {
    /**
     * The ?. and ?: fall back to an empty string when the fragment has no arguments bundle or when
     * the bundle holds no OBJECT_ID entry.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexSplashViewModel =
        fragment.viewModelOf(TelmedexSplashViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: "")
}
