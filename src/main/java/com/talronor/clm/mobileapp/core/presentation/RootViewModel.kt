package com.talronor.clm.mobileapp.core.presentation

import android.app.Application

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.RootContract
import com.talronor.clm.mobileapp.core.domain.theme.ThemingContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class RootViewModel(app: Application) : BaseViewModel<RootState>(app), Architecture.RootViewModel {

    private val rootUseCase: RootContract.RootUseCase = injector(app).instance()
    private val themingUseCase: ThemingContract.ThemingUseCase = injector(app).instance()
    private val repository: Architecture.LocalRepository = injector(app).instance()

    override fun getDefaultViewState(): RootState = RootState(
        pickLanguage = null,
        pushDeviceRegistrationResponse = null,
        signIn = false
    )

    init {
        // Paired with deInit in clear(), so the repository stays open for this view model's whole
        // lifetime.
        repository.init()

        // An error is logged and sent to Crashlytics without touching the state, so signIn keeps
        // its previous value.
        rootUseCase.updateToken().subscribeBy(onNext = {
            ClmLogger.log("next = $it")
            if (!it) {
                // signIn is set to true only when updateToken emits false. A true emission leaves
                // the state unchanged, and nothing here sets it back to false.
                state = state.copy(signIn = !it)
            }
        }, onError = {
            FirebaseCrashlytics.getInstance().recordException(Throwable("RootViewModel.init:onError", it))
            ClmLogger.log("err = $it")
        }, onComplete = {
        }).addTo(disposables)

        themingUseCase.initializeColorPalette().subscribeBy(
            onError = {
                ClmLogger.log("Error intializing color palette")
            }
        ).addTo(disposables)

    }

    override fun clear() {
        super.clear()
        repository.deInit()
    }

}
