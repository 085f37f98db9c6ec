/*
 * Drives the message board list. On construction it starts a refresh of the messages and
 * subscribes to the message stream, writing each emitted list into the view state with the newest
 * first. Mark-as-read and delete requests go to the use case as completables. Every subscription
 * is added to disposables, so its lifetime is tied to that collection in the base view model.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexMessageBoardViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexMessageBoardContract.TelmedexMessageBoardViewState>(app),
    TelmedexMessageBoardContract.TelmedexMessageBoardViewModel {

    /**
     * Property initializers run in textual order before the init block below, so the use case is
     * resolved before init uses it.
     */
    private val useCase: TelmedexMessageBoardContract.TelmedexMessageBoardUseCase = injector(app).instance()

    /**
     * The refresh and the subscription start independently; getMessages does not wait for
     * updateMessages to complete.
     */
    init {
        updateMessages()
        getMessages()
    }

    override fun getDefaultViewState() = TelmedexMessageBoardContract.TelmedexMessageBoardViewState()

    private fun updateMessages() {
        useCase.updateMessages()
                .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    private fun getMessages() {
        useCase.getMessages()
                .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR) {
                    // Each emission replaces the whole list. For example, sendDates 1, 3, 2 are
                    // stored as 3, 2, 1.
                    state = state.copy(messagesList = it.sortedByDescending { message -> message.sendDate })
                })
                .addTo(disposables)
    }

    /**
     * Completion or failure is reported only through the observer; the list changes when the
     * message stream emits again.
     */
    override fun markAsRead(messageId: Long) {
        useCase.markAsReadIfNeededAndUpdateMessageDetails(messageId)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
    }

    override fun deleteItem(messageId: Long) {
        useCase.deleteMessage(messageId)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)
    }
}
