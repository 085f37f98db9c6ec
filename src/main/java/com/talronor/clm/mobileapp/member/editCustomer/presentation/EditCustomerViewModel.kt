/*
 * Drives the edit-customer screen by keeping one immutable EditCustomerViewState and replacing it
 * with a copy on every change. At construction it writes the route into state, subscribes to the
 * use case's network, sync, update-result and customer streams and to the synchronization
 * attributes, then loads the customer. Each emission is mapped onto a state field. Saving sends
 * the current customerDetails to editCustomer, and completion, reported back through
 * CLMCompletableObserver, sets isFinishEdit. Subscriptions taken in init go into the base class's
 * disposables.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.MemberContract.EditCustomerViewState
import com.talronor.clm.mobileapp.member.MemberContract.MemberUseCase
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class EditCustomerViewModel(app: Application, route: String) :
    BaseViewModel<EditCustomerViewState>(app), MemberContract.EditCustomerViewModel {

    private val route: String = route
    override fun getRoute() = route
    protected val useCase: MemberUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationUseCase = app.injector().instance()
    private val updateCustomerDetailsObserver: Observers.UpdateCustomerDetailsObserver = app.injector().instance()
    /**
     * Requested with this view model as the injection argument; the inner
     * GetCustomerDetailsObserver below needs an outer instance so it can write this view model's
     * state.
     */
    private val getCustomerDetailsObserver: Observers.GetCustomerDetailsObserver = app.injector().with(this).instance()

    init {
        // Route goes into state before any subscription can emit, so every later copy already
        // carries it.
        setDefaultViewState()
        //initialize subscribers
        subscribeNetworkState()
        subscribeSyncState()
        subscribeResultState()
        getCustomer()
        setRoute()

        // An error here is only logged, and that subscription then ends, so attributes keep their
        // last value.
        addToDisposables(synchronizationUseCase.getAttributes().subscribeBy(
            onError = { ClmLogger.log(it.message ?: it.toString()) },
            onNext = { state = state.copy(attributes = it) }
        ))
    }

    override fun setShowSendButton() = Unit

    private fun setRoute() {
        state = state.copy(route = route)
    }

    /**
     * Reached through the CLMCompletableObserver built in onEditCustomer; the base handling runs
     * first, then isFinishEdit tells the view the edit finished.
     */
    override fun onComplete() {
        super.onComplete()
        state = state.copy(isFinishEdit = true)
    }

    /**
     * Sends whatever customerDetails holds at the time of the call, which is the value loaded by
     * getCustomer plus any later state copies.
     */
    override fun onEditCustomer() {
        useCase.apply {
            editCustomer(state.customerDetails)
                .subscribeWith(CLMCompletableObserver(this@EditCustomerViewModel))
        }
    }

    override fun getDefaultViewState() = EditCustomerViewState()
    private fun setDefaultViewState() {
        state = state.copy(route = route)
    }

    private fun subscribeNetworkState() {
        useCase.getNetworkState()
            .subscribeWith(object : DisposableObserver<ApplicationState.NetworkState>() {
                override fun onError(e: Throwable) {
                    ClmLogger.log(e.toString())
                }

                override fun onNext(networkState: ApplicationState.NetworkState) {
                    // CONNECTED becomes "connected" and WIFI becomes "wifi"; every other value,
                    // including ones added later to the enum, becomes "disconnected".
                    state = state.copy(
                        stateNetwork = if (networkState == ApplicationState.NetworkState.CONNECTED) {
                            "connected"
                        } else if (networkState == ApplicationState.NetworkState.WIFI) {
                            "wifi"
                        } else {
                            "disconnected"
                        }
                    )
                }

                override fun onComplete() {}
            }).addTo(disposables)
    }

    private fun subscribeSyncState() {
        useCase.getSyncState()
            .subscribeWith(object : DisposableObserver<ApplicationState.SyncState>() {
                override fun onError(e: Throwable) {
                    ClmLogger.log(e.toString())
                }

                override fun onNext(syncState: ApplicationState.SyncState) {
                    // DONE_SYNCING maps to "DONE" and SYNCING to "SYNCING"; any other value is
                    // shown as "ERROR SYNCING".
                    state = state.copy(
                        stateSync = if (syncState == ApplicationState.SyncState.DONE_SYNCING) {
                            "DONE"
                        } else if (syncState == ApplicationState.SyncState.SYNCING) {
                            "SYNCING"
                        } else {
                            "ERROR SYNCING"
                        }
                    )
                }

                override fun onComplete() {}
            }).addTo(disposables)
    }

    private fun subscribeResultState() {
        // The update stream's result only reaches the log through the injected observer; it does
        // not change state.
        val customerUpdate = useCase.updateCustomer()
            .subscribeWith(updateCustomerDetailsObserver)
        this.addToDisposables(customerUpdate)

    }

    private fun getCustomer() {

        // The Single is turned into an Observable so it fits the Observer-based observer type; it
        // gives at most one onNext followed by onComplete, or a single onError.
        val customer = useCase.getCustomerSingle().toObservable()
            .subscribeWith(getCustomerDetailsObserver)

        this.addToDisposables(customer)
    }

    class UpdateCustomerDetailsObserver : DisposableCompletableObserver(), Observers.UpdateCustomerDetailsObserver {
        override fun onError(e: Throwable) {
            ClmLogger.log(e.message ?: e.localizedMessage ?: e.toString())
        }


        override fun onComplete() {
            ClmLogger.log("update customer completed")
        }
    }

    /**
     * Inner, so it can reach the outer state and postEvent; unlike the update observer, a load
     * failure is posted to the view as an ErrorResult instead of only logged.
     */
    inner class GetCustomerDetailsObserver : DisposableObserver<CustomerDetails>(), Observers.GetCustomerDetailsObserver {
        override fun onError(e: Throwable) {
            postEvent(ErrorResult(e))
        }


        override fun onComplete() {
            ClmLogger.log("get customer completed")
        }


        override fun onNext(t: CustomerDetails) {
            state = state.copy(
                customerDetails = t
            )
        }
    }

    /**
     * Each contract joins an observer type with Disposable, so an injected instance can go to
     * subscribeWith and the returned value into the disposables.
     */
    interface Observers {
        interface UpdateCustomerDetailsObserver : CompletableObserver, Disposable

        interface GetCustomerDetailsObserver : Observer<CustomerDetails>, Disposable

    }
}
