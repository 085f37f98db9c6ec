/*
 * View model that keeps the contact view state, filling in the call center phone number from a
 * synchronized parameter whenever the network is not disconnected. Both use cases come from the
 * application's Kodein injector, and their subscriptions are collected in the shared disposables.
 */
package contact.presentation

import android.app.Application

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import contact.ContactContract

class ContactViewModel(app: Application) : BaseViewModel<ContactContract.ContactViewState>(app), ContactContract.ContactViewModel {

    /**
     * Declared before init, so both use cases are resolved before the subscriptions start.
     */
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = (app.injector() as KodeinAwareBase).kodein.instance()
    private val useCase: ContactContract.ContactUseCase = (app.injector() as KodeinAwareBase).kodein.instance()

    /**
     * The screen shows a default-constructed state until the parameter arrives.
     */
    override fun getDefaultViewState(): ContactContract.ContactViewState {
        return ContactContract.ContactViewState()
    }

    init {

        // Listen for network changes
        useCase.getNetworkState()
                .map { state ->

                    // If not disconnected, load the call center phone number; the state is passed on unchanged
                    if (state != ApplicationContract.ApplicationState.NetworkState.DISCONNECTED) {

                        // Each non-disconnected network emission opens a further subscription; a
                        // missing parameter or value becomes an empty phone number, and errors are
                        // only logged.
                        synchronizationUseCase.getParameter("CALLCENTER_PHONE_NUMBER")
                                .subscribeBy(
                                        onError = { error -> ClmLogger.log(error.toString()) },
                                        onNext = { emission ->
                                            val result = emission.value?.value ?: ""
                                            setState(ContactContract.ContactViewState(result))
                                        }
                                ).addTo(disposables)
                    }

                    // map is used only for its side effect; the outer subscriber just logs each
                    // network state.
                    state
                }
                .subscribeBy(
                        onError = { error -> ClmLogger.log(error.toString()) },
                        onNext = { emission -> ClmLogger.log(emission.toString()) }
                ).addTo(disposables)


    }
}
