/*
 * Keeps the profile screen's view state in step with the member data. On creation it starts a
 * forced customer refresh and subscribes to the customer stream, copying each non-null customer
 * into the state. Account deletion chains deleting the customer details with clearing user data,
 * showing progress while it runs and setting the logged-out flag on success. Every subscription is
 * added to disposables.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexProfileViewModel(app: Application) : TelmedexViewModel<TelmedexProfileContract.TelmedexProfileViewState>(app), TelmedexProfileContract.TelmedexProfileViewModel {

    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).kodein.instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).kodein.instance()

    init {
        // The refresh is started before the subscription, and getCustomer stores whatever the
        // stream emits from then on.
        updateCustomer(forceUpdate = true)
        getCustomer()
    }

    override fun getDefaultViewState(): TelmedexProfileContract.TelmedexProfileViewState = TelmedexProfileContract.TelmedexProfileViewState()

    override fun updateCustomer(forceUpdate: Boolean) {
        memberUseCase.updateCustomer(forceUpdate)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)
    }

    private fun getCustomer() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this) {
                // A null value leaves the stored details unchanged, while a value of another type
                // is stored as null by the safe cast.
                it.value?.let {customerDetails ->
                    setState(getState().copy(customerDetails = customerDetails as? TelmedexMemberDataContract.TelmedexCustomerDetails))
                }
            })
            .addTo(disposables)
    }

    override fun onDeleteAccountClicked() {
        // clearUserData is subscribed only after deleteCustomerDetails completes, so a failed
        // delete leaves user data in place.
        memberUseCase.deleteCustomerDetails()
            .andThen(userUseCase.clearUserData())
            .doOnSubscribe {
                setState(getState().copy(showProgress = true))
            }
            .doOnError {
                setState(getState().copy(showProgress = false))
            }
            .subscribeWith(ViewModelCompletableObserver(this, "onDeleteAccountClicked") {
                setState(getState().copy(logouted = true))
            })
            .addTo(disposables)
    }
}
