/*
 * Holds the terms-and-conditions state, loads the current text and version, records acceptance and
 * performs logout. Construction starts the fetch, and its result is copied into state.
 * saveAcceptedVersion sends the stored version only once it is nonzero, and a successful save
 * posts a success event. Logout reports results as events, and all subscriptions are added to
 * disposables.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexTermsAndConditionsViewModel(override val app: Application) : TelmedexViewModel<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState>(app), TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewModel {

    private val firebase: TelmedexFirebase = app.injector.instance()
    private val termsAndConditionsUseCase: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase = app.injector.instance()
    private val userUseCase: UserContract.UserUseCase = app.injector.instance()
    private var acceptedVersionDisposable: Disposable? = null

    init {
        // On success only content and version are copied into state; other fields keep their
        // values.
        termsAndConditionsUseCase.getTermsAndConditions()
                .subscribeWith(ViewModelSingleObserver(this, null, false) { data ->
                    state = state.copy(content = data.content, version = data.version)
                }).addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState = TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState()

    override fun saveAcceptedVersion() {
        val version = state.version
        // A version of 0.0 sends nothing, so accepting before a fetched version is stored does
        // nothing.
        if (version != 0.0) {
            // Disposing the previous request means only the latest acceptance can post the success
            // event; e.g. two quick taps yield one event.
            acceptedVersionDisposable?.dispose()
            acceptedVersionDisposable = termsAndConditionsUseCase.acceptTermsAndConditions(version)
                    .subscribeWith(ViewModelCompletableObserver(this) {
                        postEvent(TelmedexTermsAndConditionsContract.SavedTermsAndConditionsVersionSuccess())
                    }).addTo(disposables)
        }
    }

    override fun logout() {
        userUseCase.logout()
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // A logout the user asked for is logged with the logout-button option.
                        firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED, CLMFirebase.Parameters.LOGOUT_OPTION, CLMFirebase.LogoutOption.LOGOUT_BUTTON.value)
                        postEvent(TelmedexTermsAndConditionsContract.TelmedexSuccessLogoutResult())
                    }

                    override fun onError(e: Throwable) {
                        if (e is ApiError) {
                            // An UNAUTHORIZED ApiError still ends in a successful logout, logged
                            // as token expired.
                            if (e.error == "UNAUTHORIZED") {
                                firebase.log(CLMFirebase.StandardEvents.LOGOUT_COMPLETED, CLMFirebase.Parameters.LOGOUT_OPTION, CLMFirebase.LogoutOption.TOKEN_EXPIRED.value)
                                postEvent(TelmedexTermsAndConditionsContract.TelmedexSuccessLogoutResult())
                            } else {
                                postEvent(ErrorResult(e))
                            }
                        } else {
                            // Errors that are not ApiError are posted unchanged as ErrorResult.
                            postEvent(ErrorResult(e))
                        }
                    }
                }).addTo(disposables)
    }
}
