/*
 * Supplies a TelmedexMemberGetMemberViewModel for Kodein by passing the given fragment and the
 * view model class to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexMemberGetMemberViewModelFactory : Function2<BindingKodein, Fragment, TelmedexMemberGetMemberViewModel> {
	override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexMemberGetMemberViewModel {
		return viewModelOf(fragment, TelmedexMemberGetMemberViewModel::class.java)
	}
}
