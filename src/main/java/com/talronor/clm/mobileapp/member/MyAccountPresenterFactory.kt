/*
 * Builds a MyAccountPresenter from a customer details view and fragment pair. The view goes in
 * first. Then come a dependency from a factory that takes the fragment, two dependencies resolved
 * by type alone, and one from a factory that takes the view.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.member.presentation.MyAccountPresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object MyAccountPresenterFactory :
    (BindingKodein, Pair<MemberContract.CustomerDetailsView, Fragment>) -> MyAccountPresenter {

    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<MemberContract.CustomerDetailsView, Fragment>
    ): MyAccountPresenter {
        return MyAccountPresenter(
            dependency.first,
            kodein.with(dependency.second).instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }
}
