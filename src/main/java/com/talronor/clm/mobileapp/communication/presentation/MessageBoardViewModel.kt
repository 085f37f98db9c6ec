/*
 * Keeps the message board state. Construction subscribes to the use case's message stream, and
 * each emission becomes the board. Mark-as-read and delete run as one-shot Completables whose
 * errors are only logged.
 */
package com.talronor.clm.mobileapp.communication.presentation

import android.app.Application
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.subscribeBy

class MessageBoardViewModel(app: Application) : BaseViewModel<CommunicationContract.MessageBoardViewState>(app),
        CommunicationContract.MessageBoardViewModel {

    private val useCase: CommunicationContract.UseCase = injector(app).kodein.instance()

    /**
     * Errors are logged, and the board keeps its last list.
     */
    init {
        addToDisposables(useCase.getMessages().subscribeBy(
                onError = { ClmLogger.log("Messages error: $it") },
                onNext = { state = state.copy(board = it) }))
    }

    /**
     * State is not touched here; the board changes only if getMessages emits again.
     */
    override fun markAsRead(item: Message) {
        addToDisposables(useCase.markAsRead(item).subscribeBy(onError = { ClmLogger.log("Mark as read error: $it") }))
    }

    override fun deleteItem(item: Message) {
        addToDisposables(useCase.deleteMessage(item).subscribeBy(onError = { ClmLogger.log("Delete message error: $it") }))
    }

    override fun getDefaultViewState() = CommunicationContract.MessageBoardViewState()
}
