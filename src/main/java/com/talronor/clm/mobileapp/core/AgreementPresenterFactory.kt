/*
 * Kodein factory function for the agreement presenter, bound in coreDependency under
 * AgreementContract.Presenter.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementContract
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementPresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Factory for [AgreementPresenter]. The fragment slot is nullable, as the screen passes it.
 */
internal object AgreementPresenterFactory : (BindingKodein, Pair<AgreementContract.Screen, BaseFragment?>) -> AgreementPresenter {
    /**
     * Runs on each factory call and builds a presenter from the pair's screen and its fragment,
     * which may be null.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<AgreementContract.Screen, BaseFragment?>): AgreementPresenter {
        return AgreementPresenter(dependency.first, dependency.second)
    }
}
