/*
 * Exposes the message board repository to the presentation layer, adding RxJava stream handling on
 * top of each call. The update, mark-as-read and unread-count streams are composed with the
 * foreground scheduler switch and the error handler. The two Completable sync calls also get the
 * network-state handler. Delete gets only the scheduler switch. Reads of messages and message
 * details return the repository streams unchanged, so subscribers choose their own threads and
 * handle their own errors.
 */
package com.talronor.clm.mobile.telmedex.communication.domain

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class TelmedexMessagesUseCase(private val repository: TelmedexMessageBoardContract.TelmedexMessageBoardRepository,
                                      private val errorHandler: Architecture.ErrorHandler,
                                      private val internetNetworkState: ApplicationContract.ApplicationState,
                                      private val schedulerApplier: Architecture.SchedulerApplier
) : TelmedexMessageBoardContract.TelmedexMessageBoardUseCase, UseCase(schedulerApplier, internetNetworkState){

    /**
     * Asks the repository to refresh messages for the status set defined in the data contract. The
     * composers run in order: scheduler switch, then error handling, then sync-state handling. The
     * sync handler therefore sees the stream only after errors have passed through the error
     * handler.
     */
    override fun updateMessages(): Completable {
        return repository.updateMessagesTotal(TelmedexMessageDataContract.messageStatuses)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * The predicate may be null and is passed to the repository as is. No scheduler or error
     * composer is applied here.
     */
    override fun getMessages(predicate: Predicate?): Observable<List<TelmedexMessageDataContract.TelmedexMessage>> {
        return repository.getMessages(predicate)
    }

    /**
     * Unlike the update calls, there is no error or sync handling here, so a failed delete reaches
     * the subscriber as an error.
     */
    override fun deleteMessage(messageId: Long): Completable {
        return repository.deleteItem(messageId)
            .compose(schedulerApplier.changeToForeground())
    }

    override fun markAsReadIfNeededAndUpdateMessageDetails(messageId: Long): Completable {
        return repository.markAsReadIfNeededAndUpdateMessageDetails(messageId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getMessageDetails(id: Long): Observable<ClmOptional<TelmedexMessageDataContract.TelmedexMessage>> {
        return repository.getMessageDetails(id)
    }

    /**
     * Unread means status sent or received. Only those two statuses are counted, and any other
     * status is excluded. The Single-specific scheduler and error composers are used because the
     * result is a Single rather than a Completable.
     */
    override fun getUnreadMessagesCount(): Single<Int> {
        return repository.fetchMessagesCount(listOf(TelmedexMessageDataContract.STATUS_SENT, TelmedexMessageDataContract.STATUS_RECEIVED))
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
    }
}
