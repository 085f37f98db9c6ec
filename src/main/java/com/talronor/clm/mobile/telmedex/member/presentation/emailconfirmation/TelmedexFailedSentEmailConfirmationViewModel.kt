/*
 * Resends the confirmation email through the member use case and turns the outcome into view state
 * and one-off events. The progress flag is set when the request is subscribed to and cleared on
 * both success and error. The error branch sets message to "EXCEEDED" only for
 * ApiError.EmailAttemptsExceeded, and the screen's render reads that value to pick its
 * description.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver

class TelmedexFailedSentEmailConfirmationViewModel(app: Application) : TelmedexViewModel<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewState>(app),
    TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewModel {

    /**
     * Holds the latest resend request so that the next call can remove it from disposables.
     */
    private var emailConfirmationDisposable: Disposable? = null
    private val memberUseCase : TelmedexMemberContract.TelmedexMemberUseCase = injector(app).kodein.instance()

    override fun getDefaultViewState() = TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewState()

    override fun sendEmailConfirmationAgain() {
        // Before starting a new request, the previous one is taken out of the shared disposables,
        // so only the newest request stays tracked there.
        emailConfirmationDisposable?.let { disposables.remove(it) }

        emailConfirmationDisposable =
            memberUseCase.sendEmailConfirmation()
                .doOnSubscribe {
                    // Progress turns on at subscription, before any result arrives.
                    setState(getState().copy(showProgress = true)) }
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // Progress is cleared before the success event is posted.
                        setState(getState().copy(showProgress = false))
                        postEvent(TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationResult())
                    }
                    override fun onError(error: Throwable) {
                        setState(getState().copy(showProgress = false))
                        // For example, an EmailAttemptsExceeded error posts the exceeded event and
                        // then sets message to "EXCEEDED". Any other error posts the generic event
                        // and resets message to "", so an earlier "EXCEEDED" does not persist.
                        if(error is ApiError.EmailAttemptsExceeded){
                            postEvent(TelmedexMemberContract.TelmedexErrorSentEmailConfirmationExceededResult())
                            setState(getState().copy(message = "EXCEEDED"))
                        }else{
                            postEvent(TelmedexMemberContract.TelmedexErrorSentEmailConfirmationResult())
                            setState(getState().copy(message = ""))
                        }
                    }
                })

        // The cast only removes nullability, because the field was assigned just above.
        disposables.add(emailConfirmationDisposable as Disposable)
    }

}
