/*
 * Resends the email confirmation for the token given at construction and reports the outcome as
 * events. Each request sets `showProgress` when it is subscribed and clears it on either outcome.
 * It then posts a success or an error result, which the presenter side handles. Subscriptions are
 * kept in the inherited `disposables`.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver

class TelmedexFailedEmailConfirmationViewModel(app: Application,override val token: String) : TelmedexViewModel<TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState>(app),
    TelmedexMemberContract.TelmedexFailedEmailConfirmationViewModel {

    /**
     * Handle to the latest request, kept so that a repeated call can take the previous one out of
     * `disposables`.
     */
    private var emailConfirmationDisposable: Disposable? = null
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase =
        (app.injector as KodeinAwareBase).kodein.instance()

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState {
        return TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState()
    }

    override fun sendEmailConfirmationAgain() {
        // Removes the previous request's handle before starting a new one, so repeated taps don't
        // pile up entries in `disposables`.
        emailConfirmationDisposable?.let { disposables.remove(it) }
        emailConfirmationDisposable = memberUseCase.confirmEmail(token)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    // Both outcomes clear progress before posting the event, so the spinner stops
                    // whichever way the request ends.
                    state = state.copy(showProgress = false)
                    postEvent(TelmedexMemberContract.TelmedexSuccessConfirmationEmailResult())
                }

                override fun onError(e: Throwable) {
                    state = state.copy(showProgress = false)
                    postEvent(TelmedexMemberContract.TelmedexErrorConfirmationEmailResult())
                }
            })
            .also { disposables.add(it) }
    }

}
