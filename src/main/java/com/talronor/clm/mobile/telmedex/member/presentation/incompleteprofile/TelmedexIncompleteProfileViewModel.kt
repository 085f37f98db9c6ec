/*
 * Performs logout for the incomplete-profile screen and reports the result as events that the
 * presenter picks up. logout subscribes to the user use case's logout Completable. A normal
 * completion, or an ApiError whose error is "UNAUTHORIZED", logs a LOGOUT_COMPLETED Firebase event
 * with the matching option and posts a success logout result. Every other error is posted as
 * ErrorResult. Firebase and the use case are resolved from the injector when the object is built.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver

class TelmedexIncompleteProfileViewModel(override val app: Application) : TelmedexViewModel<TelmedexMemberContract.TelmedexIncompleteProfileViewState>(app), TelmedexMemberContract.TelmedexIncompleteProfileViewModel {
    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexIncompleteProfileViewState = TelmedexMemberContract.TelmedexIncompleteProfileViewState()

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    /**
     * Tracks only the latest logout subscription, so a repeated logout call can take the previous
     * one out of disposables first.
     */
    private var logoutDisposable: Disposable? = null

    override fun logout() {
        // On the first call this is null and nothing is removed; later calls remove the earlier
        // subscription before starting a new one.
        logoutDisposable?.let { disposables.remove(it) }
        logoutDisposable = userUseCase.logout()
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED,
                        CLMFirebase.Parameters.LOGOUT_OPTION,
                        CLMFirebase.LogoutOption.LOGOUT_BUTTON.value
                    )
                    postEvent(TelmedexMemberContract.TelmedexSuccessLogoutResult())
                }

                override fun onError(e: Throwable) {
                    if (e is ApiError) {
                        // An expired session is treated as a completed logout: it posts the same
                        // success result, but it is logged with TOKEN_EXPIRED instead of
                        // LOGOUT_BUTTON.
                        if (e.error == "UNAUTHORIZED") {
                            firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED,
                                CLMFirebase.Parameters.LOGOUT_OPTION,
                                CLMFirebase.LogoutOption.TOKEN_EXPIRED.value
                            )
                            postEvent(TelmedexMemberContract.TelmedexSuccessLogoutResult())
                        } else postEvent(ErrorResult(e))
                    } else
                        postEvent(ErrorResult(e))
                }
            })
        // Registered with the view model's disposables together with the other subscriptions.
        disposables.add(logoutDisposable as DisposableCompletableObserver)
    }
}
