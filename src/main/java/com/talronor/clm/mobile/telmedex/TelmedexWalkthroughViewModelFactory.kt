/*
 * Supplies the walkthrough view model for a Kodein factory binding keyed by Fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.walkthrough.presentation.TelmedexWalkthroughViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWalkthroughViewModelFactory : Function2<BindingKodein, Fragment, TelmedexWalkthroughViewModel> {

    /**
     * Unlike the home view model factory, this passes the fragment itself to viewModelOf rather
     * than its hosting activity.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexWalkthroughViewModel =
        fragment.viewModelOf(TelmedexWalkthroughViewModel::class.java)
}
