/*
 * Supplies the refresh-login view model by handing the fragment straight to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.refresh.TelmedexRefreshLoginViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRefreshLoginViewModelFactory : (BindingKodein, Fragment) -> TelmedexRefreshLoginViewModel {

    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexRefreshLoginViewModel {
        // The Kodein context goes unused and no object id is passed.
        return viewModelOf(fragment, TelmedexRefreshLoginViewModel::class.java)
    }
}
