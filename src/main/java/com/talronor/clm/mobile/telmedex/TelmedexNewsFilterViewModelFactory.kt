/*
 * Provides TelmedexNewsFilterViewModel by calling viewModelOf on the supplied fragment with the
 * view model's class, so each call depends only on the fragment it receives.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.news.TelmedexNewsFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexNewsFilterViewModelFactory : (BindingKodein, Fragment) -> TelmedexNewsFilterViewModel {

    override fun invoke(bind: BindingKodein, arg: Fragment): TelmedexNewsFilterViewModel =
            arg.viewModelOf(TelmedexNewsFilterViewModel::class.java)

}
