/*
 * Loads messages by fetching them remotely, writing them to the local store and then streaming the
 * local copy; save, delete and mark-as-read are passed to the repository as Completables.
 */
package com.talronor.clm.mobileapp.communication.domain

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.Message
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommunicationUseCase(private val repository: CommunicationContract.Repository): CommunicationContract.UseCase {

    override fun getMessages(): Observable<List<Message>> {
        // The fetch runs on the io scheduler and later steps on the main thread; toSingleDefault
        // turns the write's completion into a value so flatMapObservable can switch to the local
        // stream, so a fetch or write error ends it before any local message is emitted.
        return repository.getRemoteMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable {
                    //we got messages from remote service successfully
                    //1. save messages to local database
                    //2. request local messages => they will be loaded after insertion
                    repository.updateLocalMessages(it)
                }
                .toSingleDefault(true)
                .flatMapObservable { repository.getLocalMessages() }
    }

    override fun saveMessage(message: Message): Completable {
        return repository.updateLocalMessages(listOf(message)).subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteMessage(message: Message): Completable {
        // fromCallable defers the repository call until something subscribes.
        return Completable.fromCallable { repository.deleteItem(message) }
    }

    override fun markAsRead(message: Message): Completable {
        return Completable.fromCallable { repository.markAsRead(message) }
    }
}
