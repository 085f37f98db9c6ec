/*
 * Turns a confirm tap into a view-model logout and routes home on the success event, which is
 * posted only after the customer details are deleted and local user data is cleared.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount

import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexDeleteAccountPresenter(
        val router: Architecture.Router,
        view: TelmedexSettingsContract.TelmedexDeleteAccountView,
        viewModel: TelmedexSettingsContract.TelmedexDeleteAccountViewModel,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexSettingsContract.TelmedexDeleteAccountViewState, TelmedexSettingsContract.TelmedexDeleteAccountViewModel>(
        viewModel,
        uiEventHandler
), TelmedexSettingsContract.TelmedexDeleteAccountPresenter {

    init {

        // Wired in init, so taps count from construction; each tap calls logout again, and the
        // subscription lives in the inherited disposables.
        view.confirmDeleteClicked()
                .subscribe { viewModel.logout() }
                .addTo(disposables)
    }

    /**
     * Once the member's data is cleared, the router leaves for the start, which is the login.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        // The result's contents are unused; any success event routes home.
        router.routeToHomeScreen()
    }
}
