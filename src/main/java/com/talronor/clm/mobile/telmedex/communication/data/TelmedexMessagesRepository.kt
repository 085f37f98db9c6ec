/*
 * Keeps the local store of Telmedex messages in step with the REST service. Each sync path gets an
 * auth token, calls the remote repository on the io scheduler, fills sendDateLong from the
 * sendDate string, and carries over message bodies already held locally. It then uses the thread
 * executor to delete stored messages missing from the fresh list and save the rest. UI reads come
 * from the local repository as observables, while single-message paths fetch, acknowledge or
 * delete one message on the server and then update the local copy.
 */
package com.talronor.clm.mobile.telmedex.communication.data

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobile.telmedex.communication.data.model.realm.TelmedexMessage
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response

/**
 * Implements the board repository and forwards every LocalRepository member it does not override
 * to localRepository through delegation.
 */
open class TelmedexMessagesRepository(
    protected val tokenRepository: Architecture.TokenRepository,
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexMessagesRestRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexMessageBoardContract.TelmedexMessageBoardRepository, Architecture.LocalRepository by localRepository {

    init {
        // Registers the Realm class TelmedexMessage for the contract interface at construction,
        // before any method runs; every local call below passes the interface type.
        localRepository.registerType(TelmedexMessageDataContract.TelmedexMessage::class.java, TelmedexMessage::class.java)
    }

    /**
     * Reads only the x-total-count header of a paged request and ignores the body; a missing
     * header gives 0, and a non-numeric one fails the Single with NumberFormatException.
     */
    override fun fetchMessagesCount(statuses: List<String>): Single<Int> =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMap {
                // Statuses are sent comma-joined, so listOf("A", "B") becomes "A,B", and an empty
                // list sends an empty string.
                remoteRepository.getMessagesPaged(authorization = it.token, statuses = statuses.joinTo(StringBuilder(), ",").toString())
                    .map { (it.headers()["x-total-count"] ?: "0").toInt() }
            }

    /**
     * Replaces the stored messages with the one unpaged list the server returns for these
     * statuses.
     */
    override fun updateMessages(statuses: List<String>): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMap { token ->
                remoteRepository.getMessages(authorization = token.token, statuses = statuses.joinTo(StringBuilder(), ",").toString()).observeOn(AndroidSchedulers.mainThread()).toObservable()
                    .flatMapIterable { messageList -> messageList }
                    .toList()
                    .observeOn(Schedulers.io())
                    .map {finishMessagesList ->
                        finishMessagesList.forEach {
                            // Messages with an empty sendDate keep their current sendDateLong; a
                            // non-empty but malformed value makes DateTime throw and fails the
                            // whole update.
                            if(it.sendDate.isNotEmpty()) it.sendDateLong = DateTime(it.sendDate).millis
                        }

                        return@map finishMessagesList
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { messageList ->
                        messageList.forEach{
                            // When the id is already stored, the local messageBody overwrites the
                            // one from the list, so a body saved earlier by updateMessageDetails
                            // is kept by the save below.
                            val messageFromLocalRepo = localRepository.getById(TelmedexMessageDataContract.TelmedexMessage::class.java, it.id)
                            if(messageFromLocalRepo != null){
                                it.messageBody = messageFromLocalRepo.messageBody
                            }
                        }

                        messageList
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        // Deletion runs before save and drops stored messages whose id, compared
                        // as LONG, is absent from the new list.
                        localRepository.deleteNotExistingIn(it, TelmedexMessageDataContract.TelmedexMessage::class.java, "id", Architecture.IdFieldType.LONG)
                        localRepository.save(it)
                    }
            }
            .toCompletable()


    /**
     * Works like updateMessages but follows paging: the first request, sent without paging
     * arguments, returns both the total and a first page whose size becomes the page size.
     */
    override fun updateMessagesTotal(statuses: List<String>): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMap { token ->
                val totalCount = remoteRepository.getMessagesPaged(authorization = token.token, statuses = statuses.joinTo(StringBuilder(), ",").toString())
                totalCount.flatMap {
                    val total = it.headers()["x-total-count"]?:"0"
                    val total1 = total.toInt()
                    // Null when the first response has no body; the size below then counts as 0.
                    val totalBody: List<TelmedexMessage>?
                    if (it.body() != null) {
                        val type = Types.newParameterizedType(
                            MutableList::class.java,
                            TelmedexMessage::class.java
                        )
                        val adapter = Moshi.Builder().add(RealmListJsonAdapterFactory())
                            .build()
                            .adapter<List<TelmedexMessage>>(type)
                        // string() consumes the body stream, so it is read once here; the adapter
                        // factory lets Moshi build the Realm list fields of TelmedexMessage.
                        totalBody = adapter.fromJson(it.body()!!.string())
                    } else {
                        totalBody = null
                    }
                    val totalBodySize = totalBody?.size?:0
                    return@flatMap if (total1 > totalBodySize) {
                        // pages following the first one, each as large as the first page
                        val pages = arrayListOf<Architecture.Page>()
                        var firstResult = totalBodySize
                        // Example: a total of 45 with a first page of 20 gives pages starting at
                        // 20 and 40, each of size 20, and 60 ends the loop. The bound is
                        // inclusive, so a total of 40 also requests a page at 40.
                        while (firstResult <= total1) {
                            pages.add(Architecture.Page(firstResult, totalBodySize))
                            firstResult += totalBodySize
                        }
                        // Each page request subscribes on io, so all pages are fetched
                        // concurrently.
                        val observableCombineArray = arrayListOf<Observable<Response<ResponseBody>>>()
                        pages.forEach {
                            observableCombineArray.add(
                                remoteRepository.getMessagesPaged(
                                    authorization = token.token,
                                    statuses = statuses.joinTo(StringBuilder(), ",").toString(),
                                    firstResult = it.firstResult,
                                    maxResults = it.maxResult
                                ).toObservable().subscribeOn(Schedulers.io())
                            )
                        }
                        // combineLatest emits only after every page has responded, and each
                        // request emits once, so the combiner runs once with responses in page
                        // order; any failed page fails the whole update.
                        Observable.combineLatest(observableCombineArray){
                            val itemsList = arrayListOf<TelmedexMessage>()
                            for(response in it){
                                if(response is Response<*>){
                                    if((response as Response<ResponseBody>).body() != null){
                                        val type = Types.newParameterizedType(MutableList::class.java, TelmedexMessage::class.java)
                                        val adapter = Moshi.Builder().add(RealmListJsonAdapterFactory())
                                            .build()
                                            .adapter<List<TelmedexMessage>>(type)
                                        val messageArray = adapter.fromJson(response.body()!!.string())

                                        messageArray?.let { messages ->
                                            itemsList.addAll(messages)
                                        }
                                    }
                                }
                            }
                            // Prepending the first page keeps the server order: first page, then
                            // the page at 20, the page at 40, and so on.
                            totalBody?.let { totalOldContent ->
                                itemsList.addAll(0, totalOldContent)
                            }
                            // The combiner returns a Single, so every branch yields a Single of a
                            // Single, which the later flatMap { it } unwraps in the same way.
                            return@combineLatest Single.just(itemsList.toList())
                        }
                            .singleOrError()
                    } else if(totalBody != null){
                        // the first page already holds all messages
                        (Observable.just(Single.just(totalBody)).singleOrError() ?: (Observable.just(Single.just(listOf<TelmedexMessage>())).singleOrError()))
                    } else {
                        // No body and no total above 0 give an empty list, which still goes
                        // through the delete and save steps below.
                        Observable.just(Single.just(listOf<TelmedexMessage>())).singleOrError()
                    }
                }
        }
        .flatMap { it }
            .map {finishMessagesList ->
                finishMessagesList.forEach {
                    // Same sendDate conversion as in updateMessages, running on the thread that
                    // emitted the combined pages or the first response.
                    if(it.sendDate.isNotEmpty()) it.sendDateLong = DateTime(it.sendDate).millis
                }
                return@map finishMessagesList
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { messageList ->
                messageList.forEach{
                    // Keeps locally stored bodies, as in updateMessages, so a full sync does not
                    // replace them with the list's values.
                    val messageFromLocalRepo = localRepository.getById(TelmedexMessageDataContract.TelmedexMessage::class.java, it.id)
                    if(messageFromLocalRepo != null){
                        it.messageBody = messageFromLocalRepo.messageBody
                    }
                }

                messageList
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // Deletes stale messages before saving, as in updateMessages, so the stored set
                // matches every page fetched.
                localRepository.deleteNotExistingIn(it, TelmedexMessageDataContract.TelmedexMessage::class.java, "id", Architecture.IdFieldType.LONG)
                localRepository.save(it)
            }
            .toCompletable()


    /**
     * Purely local; the observable changes only when one of the update methods writes.
     */
    override fun getMessages(predicate: Predicate?): Observable<List<TelmedexMessageDataContract.TelmedexMessage>> {
        return localRepository.getObservableList(TelmedexMessageDataContract.TelmedexMessage::class.java, predicate)
    }

    /**
     * Fetches one message by id and saves it, which also replaces the body that the list syncs
     * carried over.
     */
    override fun updateMessageDetails(id: Long): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMap { tokenModel -> remoteRepository.getMessageDetails(authorization = tokenModel.token, code = id) }
            .map {
                // Unlike the list paths there is no empty check here, so an empty sendDate is
                // passed to DateTime unchanged.
                it.sendDateLong = DateTime(it.sendDate).millis
                it
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map { this.localRepository.save(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()


    override fun getMessageDetails(messageId: Long): Observable<ClmOptional<TelmedexMessageDataContract.TelmedexMessage>> {
        return localRepository.getObservable(TelmedexMessageDataContract.TelmedexMessage::class.java, "id", messageId)
    }


    /**
     * Deletes on the server first, then locally.
     */
    override fun deleteItem(messageId: Long): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMapCompletable { tokenModel -> remoteRepository.deleteMessage(authorization = tokenModel.token, id = messageId) }
            .observeOn(Schedulers.from(threadExecutor))
            .doOnComplete {
                // Runs only when the server delete completes; if that call errors, the stored
                // message stays.
                localRepository.delete(TelmedexMessageDataContract.TelmedexMessage::class.java, TelmedexMessageDataContract.TelmedexMessage.FIELD_ID, messageId)
            }


    /**
     * Reads a copy of the stored message on the main thread and acknowledges it unless its status
     * is already STATUS_ACKNOWLEDGED. It then refreshes details even when acknowledging fails, and
     * a message not stored locally goes straight to the refresh.
     */
    override fun markAsReadIfNeededAndUpdateMessageDetails(messageId: Long): Completable =
        Single.fromCallable { localRepository.getCopyByFieldOptional(TelmedexMessageDataContract.TelmedexMessage::class.java, messageId, "id") }
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { it.value?.let { message ->
                if(message.status != TelmedexMessageDataContract.STATUS_ACKNOWLEDGED)
                    markAsRead(message)
                else
                    Completable.complete()
            } ?: Completable.complete() }
            .andThen(updateMessageDetails(messageId))
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * onErrorComplete turns token or acknowledge errors into completion, so a failed acknowledge
     * never blocks the details refresh that follows it.
     */
    private fun markAsRead(item: TelmedexMessageDataContract.TelmedexMessage): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMapCompletable { tokenModel -> remoteRepository.acknowledgeMessage(authorization = tokenModel.token, id = item.id) }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
}
