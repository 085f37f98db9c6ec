/*
 * Kodein factory function that builds a ChangePasswordPresenter from a view and Fragment pair. The
 * view is passed in directly, the Fragment is the argument for the ViewModel factory binding, and
 * the view is also the argument for the UI event handler lookup.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.member.presentation.ChangePasswordPresenter
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object ChangePasswordPresenterFactory:
    Function2<BindingKodein, Pair<MemberContract.ChangePasswordView, Fragment>, ChangePasswordPresenter> {

    override operator fun invoke(
        kodein: BindingKodein,
        dependency: Pair<MemberContract.ChangePasswordView, Fragment>
    ): ChangePasswordPresenter {
        // The view must also implement Architecture.CustomView, or the cast throws
        // ClassCastException before the presenter is built.
        return ChangePasswordPresenter(
            view = dependency.first,
            viewModel = kodein.with(dependency.second).instance<MemberContract.ChangePasswordViewModel>(),
            uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance()
        )

    }

}
