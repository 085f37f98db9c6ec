package com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexDeleteAccountViewModel(override val app: Application) :
        TelmedexViewModel<TelmedexSettingsContract.TelmedexDeleteAccountViewState>(app),
        TelmedexSettingsContract.TelmedexDeleteAccountViewModel {

    override fun getDefaultViewState(): TelmedexSettingsContract.TelmedexDeleteAccountViewState = TelmedexSettingsContract.TelmedexDeleteAccountViewState()

    /**
     * Both use cases are resolved from the application injector when the view model is built.
     */
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).kodein.instance()

    private val userUseCase: UserContract.UserUseCase = injector(app).kodein.instance()

    override fun logout() {

        // The customer details are deleted first, and local user data is cleared only if that
        // completes, and then the presenter is told. If the delete fails, local data stays and the
        // loading flag is turned off again.
        memberUseCase.deleteCustomerDetails()
                .andThen(userUseCase.clearUserData())
                .doOnSubscribe { state = state.copy(showProgress = true) }
                .doOnError { state = state.copy(showProgress = false) }
                .subscribeWith(ViewModelCompletableObserver(this, "onDeleteAccountClicked") { postEvent(SuccessResult()) })
                .addTo(disposables)
    }

}
