/*
 * Kodein factory that builds the unlocked-device presenter from a view and its hosting fragment.
 * The view is the first argument. Untagged instance() calls fill the second and fourth parameters
 * by type. The third and fifth come from factory bindings that take the fragment and the view as
 * their arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobile.telmedex.lock_screen.presentation.TelmedexUnlockedDevicePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexUnlockedDevicePresenterFactory : (BindingKodein, Pair<TelmedexLockScreenContract.TelmedexUnlockedDeviceView, Fragment>) -> TelmedexUnlockedDevicePresenter {
    /**
     * The view must implement Architecture.CustomView, or the cast throws ClassCastException.
     */
    override fun invoke(binding: BindingKodein, dependency: Pair<TelmedexLockScreenContract.TelmedexUnlockedDeviceView, Fragment>): TelmedexUnlockedDevicePresenter =
        TelmedexUnlockedDevicePresenter(
            dependency.first,
            binding.instance(),
            binding.with(
                dependency.second
            ).instance(),
            binding.instance(), binding.with(dependency.first as Architecture.CustomView).instance()
        )
}
