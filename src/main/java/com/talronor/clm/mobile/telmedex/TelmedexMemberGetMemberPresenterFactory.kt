/*
 * Builds a TelmedexMemberGetMemberPresenter for Kodein from a screen and fragment pair. The screen
 * is passed straight in. The view model is looked up with the fragment as the Kodein context, and
 * analytics come from an untagged binding. The UI event handler is looked up with the screen as
 * its context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexMemberGetMemberPresenterFactory :
		Function2<BindingKodein, Pair<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen, Fragment>, TelmedexMemberGetMemberPresenter> {
	override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen, Fragment>): TelmedexMemberGetMemberPresenter {
		return TelmedexMemberGetMemberPresenter(
				dependency.first,
				kodein.with(dependency.second).instance<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewModel>(),
				kodein.instance<ClmAnalytics>(),
				kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
		)
	}
}
