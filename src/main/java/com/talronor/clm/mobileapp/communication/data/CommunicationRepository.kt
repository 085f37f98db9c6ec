/*
 * Combines a local store with a REST source for messages and their details. Message lists come
 * straight from the local store or the remote call, and callers write fetched lists back with
 * updateLocalMessages. The details stream reads only from the cache and also starts a remote fetch
 * whose result is saved there, so the cache subscription re-emits it. Local-store methods such as
 * save and delete are delegated to localRepository.
 */
package com.talronor.clm.mobileapp.communication.data

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.talronor.clm.mobileapp.core.Architecture

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CommunicationRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: CommunicationRestRepository) :
        CommunicationContract.Repository,
        Architecture.LocalRepository by localRepository {

    init {
        // Runs at construction, before any query or save on Message goes through the local
        // repository.
        localRepository.registerType(Message::class.java,
                com.talronor.clm.mobileapp.communication.data.model.realm.Message::class.java)
    }

    // Emits the cached details for the id; the remote fetch only refreshes the cache.
    override fun observeMessageDetails(id: Long): Flowable<MessageDetails> {
        return Flowable.create<MessageDetails>({ e ->
            val disposable = CompositeDisposable()
            // Disposing the emitter disposes this composite, which cancels both the cache
            // subscription and the pending remote call.
            e.setDisposable(disposable)

            // Each emitted list is searched for the id, and nothing is emitted when it is absent.
            // Errors here are swallowed, so only a remote failure ends the stream.
            localRepository.getObservableList(MessageDetails::class.java)
                    .subscribeBy(onError = {}, onNext = {
                        val newMessage = it.firstOrNull { it.id == id }
                        newMessage?.let { _ -> e.onNext(newMessage) }
                    }).addTo(disposable)

            remoteRepository.getMessageDetails(id)
                    .subscribeBy(onError = {
                        e.onError(it)
                    },
                            onSuccess = {
                                localRepository.save(it)
                            })
                    .addTo(disposable)

        }, BackpressureStrategy.LATEST)
    }

    override fun getLocalMessages(): Observable<List<Message>> = localRepository.getObservableList(
            Message::class.java
    )

    override fun getRemoteMessages(): Single<List<Message>> = remoteRepository.getMessages()

    /**
     * The save runs only when the Completable is subscribed.
     */
    override fun updateLocalMessages(messages: List<Message>): Completable =
            Completable.fromCallable { localRepository.save(messages) }

    override fun deleteItem(item: Message) {
        localRepository.delete(item)
    }

    override fun markAsRead(item: Message) {
        // Copies every field but forces the read flag to MESSAGE_READ_YES, then stores it through
        // the delegated save.
        save(com.talronor.clm.mobileapp.communication.data.model.realm.Message(item.id, item.status,
                item.name, item.description, item.date,
                CommunicationContract.MESSAGE_READ_YES, item.messageType, item.checked))
    }
}
