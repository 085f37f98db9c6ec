/*
 * Kodein factory function that assembles a MemberHeaderPresenter from a header view and Fragment
 * pair. The Fragment is the argument for the MemberHeaderViewModel factory binding. The Router
 * comes from a plain binding with no argument. The view is the argument for the UI event handler
 * lookup.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderPresenter
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object MemberHeaderPresenterFactory :
    Function2<BindingKodein, Pair<MemberContract.MemberHeaderView, Fragment>, MemberHeaderPresenter> {
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<MemberContract.MemberHeaderView, Fragment>
    ): MemberHeaderPresenter {
        // The view must also implement Architecture.CustomView, or the cast throws
        // ClassCastException before the presenter exists.
        return MemberHeaderPresenter(
            view = dependency.first,
            viewModel = kodein.with(dependency.second).instance<MemberContract.MemberHeaderViewModel>(),
            router = kodein.instance<Architecture.Router>(),
            uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }
}
