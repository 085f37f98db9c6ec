/*
 * Acts as a Kodein factory that returns the TelmedexRewardFilterViewModel obtained through
 * viewModelOf for the fragment it receives. Unlike the biometric login factory, it passes no extra
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter.TelmedexRewardFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardFilterViewModelFactory : Function2<BindingKodein, Fragment, TelmedexRewardFilterViewModel> {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexRewardFilterViewModel =
        fragment.viewModelOf(TelmedexRewardFilterViewModel::class.java)
}
