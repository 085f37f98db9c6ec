/*
 * Runs the splash screen's startup work as soon as the view model is built. If the user is logged
 * in, it refreshes the customer record. It then loads countries and password policies, puts a
 * non-empty activation token into the view state and saves the Firebase device token. After a
 * fixed delay it sets changeScreen in the state. Every Rx subscription made for this work is added
 * to disposables, so it ends with the view model, and each error is reported through
 * CommonConfig.SHOW_ERROR.
 */
package com.talronor.clm.mobile.telmedex.splash.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * A null or empty activationToken leaves the state's default activationToken in place.
 */
class TelmedexSplashViewModel(app: Application, activationToken: String?) :
    TelmedexViewModel<TelmedexSplashContract.TelmedexSplashScreenViewState>(app), TelmedexSplashContract.TelmedexSplashViewModel {

    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.instance()
    private val notificationRepository: CommunicationContract.NotificationRepository = app.injector.instance()
    private val memberUseCase : TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val userUseCase : UserContract.UserUseCase = app.injector.instance()

    override fun getDefaultViewState() = TelmedexSplashContract.TelmedexSplashScreenViewState()

    init {
        // Only a logged-in user gets the forced customer update; the sync calls below run either
        // way.
        val logged = userUseCase.isLogged()
        if (logged) {
            //Call and update Customer
            memberUseCase.updateCustomer(true)
                .subscribeWith(ViewModelCompletableObserver(this, "updateCustomer(forceUpdate = true)", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
        }

        //SynchronizationUseCase initialization
        synchronizationUseCase.getCountries()
            .subscribeWith(ViewModelObserver(this, "getCountries()", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
        //Password policies
        synchronizationUseCase.updatePasswordPolicies()
            .subscribeWith(ViewModelCompletableObserver(this,"updatePasswordPolicies()",CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        //INIT
        if (!activationToken.isNullOrEmpty()) {
            // copy keeps every other field of the current state and replaces only activationToken.
            setState(getState().copy(activationToken = activationToken))
        }

        //Save the Firebase device token in the running app
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener( OnSuccessListener<InstanceIdResult> { instanceIdResult ->
            val token = instanceIdResult.token
            // This subscription starts only when Firebase's success listener fires, which may be
            // after the timer below has already set changeScreen; onComplete logs the token.
            notificationRepository.saveFirebaseTokenInRunningApp(token, getApplication()).subscribeWith(ViewModelCompletableObserver(this,"saveFirebaseTokenInRunningApp($token)", CommonConfig.SHOW_ERROR, onComplete = {ClmLogger.log("DEVICE_TOKEN: $token")})).addTo(disposables)
        })
        // Allows the screen change after TelmedexSplashPresenter.DELAY milliseconds, whether or not the
        // calls above have finished.
        Completable.timer(TelmedexSplashPresenter.DELAY, TimeUnit.MILLISECONDS).subscribeOnMainScheduler() {
            // copy keeps the activationToken stored earlier in init while setting changeScreen.
            setState(getState().copy(changeScreen = true))
        }
    }

    /**
     * Falls back to "en" when getLocalPreference returns null for the "LANGUAGE" key.
     */
    override val language: String get() = synchronizationUseCase.getLocalPreference("LANGUAGE") ?: "en"

    override fun cleanActivationToken() {
        // Assigns an empty string straight onto the object from getState() instead of building a
        // new state through setState.
        getState().activationToken = ""
    }
}
