/*
 * Backs the details screen of one message, fixed by messageId. On construction it starts two use
 * case streams: one marks the message as read when needed and refreshes its details, and the other
 * feeds the loaded message into the view state. Deleting goes through the same use case and, on
 * completion, posts a deleted-result event instead of changing the state. Each subscription is
 * added to disposables.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.details

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexMessageDetailsViewModel(
        app: Application,
        override val messageId: Long ) :
        TelmedexViewModel<TelmedexMessageBoardContract.TelmedexMessageDetailsViewState>(app),
        TelmedexMessageBoardContract.TelmedexMessageDetailsViewModel {

    private val useCase: TelmedexMessageBoardContract.TelmedexMessageBoardUseCase = app.injector().instance()

    //region initializes
    init {
        // Both streams are subscribed here, the read update first, but the details stream is not
        // chained to the update's completion, so this code does not fix the order of their
        // results.
        updateMessageDetails()
        getMessageDetails()
    }

    private fun updateMessageDetails(){
        useCase.markAsReadIfNeededAndUpdateMessageDetails(messageId)
                .subscribeWith(ViewModelCompletableObserver(this, "updateMessageDetails()", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    private fun getMessageDetails() {
        useCase.getMessageDetails(messageId)
        .subscribeWith(ViewModelObserver<ClmOptional<TelmedexMessageDataContract.TelmedexMessage>>(this, "getMessageDetails()", CommonConfig.SHOW_ERROR) {
            // An empty optional leaves the state untouched, so a missing message never replaces
            // one already shown. A present message is copied in, with the state's second field set
            // to false.
            val message = it.value
            if (message != null)
                state = state.copy(message, false)
        }).addTo(disposables)
    }
    //endregion

    //region ViewModel methods implementation
    override fun getDefaultViewState(): TelmedexMessageBoardContract.TelmedexMessageDetailsViewState {
        return TelmedexMessageBoardContract.TelmedexMessageDetailsViewState()
    }
    override fun deleteMessage() {
        useCase.deleteMessage(messageId)
                .subscribeWith(ViewModelCompletableObserver(this){
                    // The screen learns of the deletion only through this event, because the state
                    // is not cleared.
                    postEvent(TelmedexMessageBoardContract.TelmedexMessageDeletedResult())
                }).addTo(disposables)
    }
    //endregion
}
