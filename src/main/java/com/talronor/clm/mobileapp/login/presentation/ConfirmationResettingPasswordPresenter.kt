/*
 * Presenter for the reset-confirmation screen. A done click asks the view model to go to the login
 * screen, and each view state with donePressed set makes the router advance.
 */
package com.talronor.clm.mobileapp.login.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.login.LoginContract
import io.reactivex.rxkotlin.addTo

open class ConfirmationResettingPasswordPresenter(private val view: LoginContract.ConfirmationResettingPasswordView,
                                                  viewModel: LoginContract.ConfirmationResettingPasswordViewModel,
                                                  private val router: Architecture.Router,
                                                  uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter<ConfirmationResettingPasswordScreen.ConfirmationResettingPasswordViewState, LoginContract.ConfirmationResettingPasswordViewModel>(viewModel, uiEventHandler),
        LoginContract.ConfirmationResettingPasswordPresenter {

    override fun onViewStateChanged(state: ConfirmationResettingPasswordScreen.ConfirmationResettingPasswordViewState) {

        // Every state emitted with the flag set triggers navigation again, not only the first.
        if (state.donePressed){
            router.nextScreen()
        }

    }


    init {

        // Added to the base presenter's disposables, so the click subscription lives until that
        // container is cleared.
        view.donePressed().subscribe { viewModel.goToLoginScreen() }.addTo(disposables)

    }

}
