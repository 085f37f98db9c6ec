/*
 * Kodein factory that creates the TelmedexMyAccountViewModel for a Fragment through viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexMyAccountViewModelFactory : Function2<BindingKodein, Fragment, TelmedexMyAccountViewModel> {

    /**
     * Unlike the edit-customer factory, this one reads no id from the Fragment's arguments; only
     * the Fragment and the class are passed to viewModelOf.
     */
    override fun invoke(bk: BindingKodein, parent: Fragment) =
        viewModelOf(parent, TelmedexMyAccountViewModel::class.java)
}
