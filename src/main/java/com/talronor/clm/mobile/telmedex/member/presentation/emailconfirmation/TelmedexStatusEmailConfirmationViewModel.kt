/*
 * Confirms a member's email from a token as soon as the view model is created, and reports the
 * outcome through posted events while keeping a progress flag and the email in its view state.
 * Construction takes one of three paths: a blank token, a logged-out user, or a confirmation
 * request. updateCustomer later refreshes the customer and copies the user's login into the state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexStatusEmailConfirmationViewModel(app: Application, override val token: String) :
    TelmedexViewModel<TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState>(app),
    TelmedexMemberContract.TelmedexStatusEmailConfirmationViewModel {

    /**
     * Both use cases must stay declared above the init block, because property initialisers and
     * init run in declaration order; moving them below would leave them unset when init uses them.
     */
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()

    init {

        // isBlank treats whitespace-only tokens such as "  " as missing, so they go straight to
        // the error event without any request.
        if (!token.isBlank()) {
            if (userUseCase.isLogged()) {
                // Both callbacks clear the progress flag before posting, so the view stops loading
                // whether the confirmation succeeds or fails.
                memberUseCase.confirmEmail(token)
                    .subscribeWith(
                        object : DisposableCompletableObserver() {
                            override fun onComplete() {
                                state = state.copy(showProgress = false)
                                postEvent(TelmedexMemberContract.TelmedexSuccessConfirmationEmailResult())
                            }

                            override fun onError(e: Throwable) {
                                state = state.copy(showProgress = false)
                                postEvent(TelmedexMemberContract.TelmedexErrorConfirmationEmailResult())
                            }
                        }
                    ).addTo(disposables)
            } else {
                // On this path the progress flag is not changed, so it keeps whatever the default
                // state sets.
                postEvent(TelmedexMemberContract.TelmedexUserNotLoggedResult())
            }
        } else {
            state = state.copy(showProgress = false)
            postEvent(TelmedexMemberContract.TelmedexErrorConfirmationEmailResult())
        }
    }

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState {
        return TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState()
    }

    override fun updateCustomer() {

        memberUseCase
            .updateCustomer(true)
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                state = state.copy(
                    email = userUseCase.getUserLogin(),
                )
            })).addTo(disposables)
    }
}
