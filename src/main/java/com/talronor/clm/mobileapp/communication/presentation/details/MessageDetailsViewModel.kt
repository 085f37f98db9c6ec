/*
 * Loads one message's details. Built with a MessageCode, it subscribes once to the details use
 * case for that id and stores each emission in its state.
 */
package com.talronor.clm.mobileapp.communication.presentation.details

import android.app.Application
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.MessageCode
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.subscribeBy

class MessageDetailsViewModel(app: Application, val code: MessageCode) :
        BaseViewModel<CommunicationContract.MessageDetailsViewState>(app), CommunicationContract.MessageDetailsViewModel {

    private val useCase: CommunicationContract.MessageDetailsUseCase = injector(app).kodein.instance()

    /**
     * The stream is a Flowable, so later emissions for the same id replace the details. Errors are
     * only logged and leave the last details in place.
     */
    init {
        addToDisposables(useCase.getMessageDetails(code.id).subscribeBy(
                onError = { ClmLogger.log("Message details error: $it") },
                onNext = { state = state.copy(details = it) }))
    }

    override fun getDefaultViewState() = CommunicationContract.MessageDetailsViewState()
}
