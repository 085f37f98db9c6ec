/*
 * Builds an AddressSelectPresenter from a view and fragment pair. The view is passed in directly.
 * The container supplies three more dependencies: one from a factory binding that takes the
 * fragment, one resolved by type alone, and one from a factory that takes the view.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.member.address.presentation.AddressSelectPresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object AddressSelectPresenterFactory :
    (BindingKodein, Pair<AddressContract.AddressSelectView, Fragment>) -> AddressSelectPresenter {

    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<AddressContract.AddressSelectView, Fragment>
    ): AddressSelectPresenter {
        return AddressSelectPresenter(
            dependency.first,
            kodein.with(dependency.second).instance(),
            kodein.instance(),
            kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }
}
