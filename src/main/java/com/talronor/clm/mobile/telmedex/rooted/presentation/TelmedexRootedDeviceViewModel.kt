/*
 * Holds the rooted-device view state and starts a logout that removes user data as soon as it is
 * created. When the logout completes it sets logouted to true, which the presenter checks before
 * letting the finish button close the activity.
 */
package com.talronor.clm.mobile.telmedex.rooted.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.rooted.TelmedexRootedDeviceContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexRootedDeviceViewModel(
    app: Application) :
    TelmedexViewModel<TelmedexRootedDeviceContract.TelmedexRootedDeviceViewState>(app),
    TelmedexRootedDeviceContract.TelmedexRootedDeviceViewModel {
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    init {
        // Started from init rather than by a user action, so creating this view model is enough to
        // log the user out. The subscription joins disposables so it is disposed with the others.
        userUseCase.logoutWithRemovingData()
            .subscribeWith(ViewModelCompletableObserver(this,
                onComplete = {
                    setState(state.copy(logouted = true))
                })
            )
            .addTo(disposables)
    }

    /**
     * The initial state has empty strings and logouted false, so finishing stays blocked until the
     * logout completes.
     */
    override fun getDefaultViewState(): TelmedexRootedDeviceContract.TelmedexRootedDeviceViewState =
        TelmedexRootedDeviceContract.TelmedexRootedDeviceViewState()
}
