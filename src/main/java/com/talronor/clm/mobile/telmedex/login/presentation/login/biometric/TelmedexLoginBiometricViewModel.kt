/*
 * Holds the biometric screen's state. It starts from login data deserialized from the optional
 * JSON string, then asks the login use case for the stored user to set hasEncryptedPassword.
 * biometricPressed asks the use case to encrypt the current username and password and marks the
 * state successful when that finishes.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexLoginBiometricViewModel(override val app: Application, override val loginDataJson: String? = null) :
    TelmedexViewModel<TelmedexLoginContract.TelmedexLoginBiometricViewState>(app),
    TelmedexLoginContract.TelmedexLoginBiometricViewModel {

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexLoginBiometricViewState =
        TelmedexLoginContract.TelmedexLoginBiometricViewState()

    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = app.injector().instance()

    private var loginDisposable: Disposable? = null

    init {
        setState(TelmedexLoginContract.TelmedexLoginData.convertToLoginBiometricViewState(
            TelmedexLoginContract.TelmedexLoginData.deserializeLoginData(loginDataJson)))
        getUserLoginDetails()
    }

    override fun biometricPressed() {
        getState().let { state ->
            loginDisposable?.dispose()
            loginDisposable = loginUseCase.encryptPassword(state.username, state.password)
                .subscribe({
                    setState(getState().copy(isBiometricSuccessful = true))
                },{
                    // A press of the prompt's negative button is treated as success, so the flow
                    // still moves on; every other error leaves the state unchanged.
                    if(it is BiometricContract.NegativeButtonError) {
                        setState(getState().copy(isBiometricSuccessful = true))
                    }
                })
        }
    }

    private fun getUserLoginDetails() {
        loginUseCase
            .getUser()
            .subscribeWith(ViewModelSingleObserver<ClmOptional<UserLoginDetails>>(
                this, "getUserLoginDetails()", CommonConfig.SHOW_ERROR
            ) { clmOptional ->
                clmOptional.value?.let { userLoginDetails ->
                    setState(getState().copy(
                        hasEncryptedPassword = userLoginDetails.encryptedPassword.isNotEmpty()
                    ))
                }
            })
            .addTo(disposables)
    }

    override fun clear() {
        super.clear()
        // loginDisposable is not added to disposables, so it needs its own dispose here.
        loginDisposable?.dispose()
    }
}
