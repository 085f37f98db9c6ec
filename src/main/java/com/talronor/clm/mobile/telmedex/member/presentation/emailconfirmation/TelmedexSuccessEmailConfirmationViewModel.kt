/*
 * Holds the view state for the email confirmation success screen. On construction it subscribes
 * once to the member use case's customer stream and copies the customer's email into the state on
 * each emission. The subscription is added to the model's disposables.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexSuccessEmailConfirmationViewModel(
        app: Application
) : TelmedexViewModel<TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState>(app), TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewModel {

    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()

    init {
        memberUseCase.getCustomer()
                .subscribeWith(ViewModelObserver(this, onNext = {
                    state = state.copy(email = it?.value?.address?.email ?: "")
                })).addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState = TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState()
}
