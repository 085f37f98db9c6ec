/*
 * Keeps a local store of recognition schemas, tiers and the customer's own tiers in step with a
 * remote service, and answers local queries over them. Fetch methods download on an IO thread,
 * write through the delegated local repository on the executor's thread, and signal on the Android
 * main thread. Read methods observe the local store and wrap the first match in ClmOptional. The
 * init block registers contract-to-model mappings, and both combined fetches run fetchAllTiers
 * before fetchTier.
 */
package com.talronor.clm.mobile.telmedex.member.data

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerTier
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexRecognitionSchema
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexTier
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * Every Architecture.LocalRepository member not overridden here is forwarded to localRepository.
 */
class TelmedexTierLocalRepository(
        private val localRepository: Architecture.LocalRepository,
        private val remoteRepository: TelmedexTierRemoteRepository,
        private val tokenRepository: Architecture.TokenRepository,
        private val threadExecutor: ThreadExecutor): TelmedexMemberContract.TelmedexTierRepository,
        Architecture.LocalRepository by localRepository {

    /**
     * These registrations run at construction, before any save or query this class makes, and pair
     * each contract interface with its realm class.
     */
    init {
        localRepository.registerType(TelmedexTierDataContract.TelmedexRecognitionSchema::class.java, TelmedexRecognitionSchema::class.java)
        localRepository.registerType(TelmedexTierDataContract.TelmedexTier::class.java, TelmedexTier::class.java)
        localRepository.registerType(TelmedexTierDataContract.TelmedexCustomerTier::class.java, TelmedexCustomerTier::class.java)
    }


    /**
     * The value returned by save is dropped, so the Completable only reports when the schemas have
     * been written or the chain has failed.
     */
    override fun fetchRecognitionSchemas(): Completable {
        return remoteRepository
                .getRecognitionSchemas()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(threadExecutor))
                .map(localRepository::save)
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
    }

    override fun fetchAllTiers(schemaCode: String): Completable{
        return remoteRepository
                .getRecognitionSchemaDetail(schemaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(threadExecutor))
                .map(localRepository::save)
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
    }

    /**
     * fetchTier is subscribed only after fetchAllTiers completes, so an error in the first step
     * skips the second.
     */
    override fun fetchCustomerTiers(schemaCode: String): Completable {
        return fetchAllTiers(schemaCode)
                .andThen(fetchTier(schemaCode))
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each emitted token starts a remote customer-tier request, and the outer flatMap merges the
     * results. Each returned list is flattened, its dates converted, and then collected back into
     * one list before it is stored.
     */
    private fun fetchTier(schemaCode: String): Completable {
        return tokenRepository
                .getToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { tokenModel ->
                   return@flatMap remoteRepository
                           .getCustomerTiers(tokenModel.token, schemaCode)
                           .toObservable()
                           .flatMapIterable { it }
                           .observeOn(AndroidSchedulers.mainThread())
                           .map { customerTier ->
                               if(customerTier.startDate.isNotBlank())
                                   // Blank dates are skipped and leave the Long field as it was. A
                                   // non-blank string that Joda cannot parse throws here and fails
                                   // the whole stream.
                                   customerTier.startDateLong = DateTime(customerTier.startDate).millis

                               if(customerTier.endDate.isNotBlank())
                                   customerTier.endDateLong = DateTime(customerTier.endDate).millis

                               // The safe call leaves customer tiers with no nested tier
                               // untouched.
                               customerTier.tier?.belongsToCustomer = true

                               customerTier
                           }
                           .toList()
                           .observeOn(Schedulers.from(threadExecutor))
                           .map { customerTiersList ->
                               localRepository
                                       .deleteNotExistingIn(customerTiersList,
                                               TelmedexTierDataContract.TelmedexCustomerTier::class.java,
                                               "id",
                                               Architecture.IdFieldType.LONG)

                               // Stored customer tiers whose LONG "id" is not in the downloaded
                               // list are deleted first, so after this save the table mirrors the
                               // latest response.
                               localRepository.save(customerTiersList)
                           }
                           .observeOn(AndroidSchedulers.mainThread())

                }.toCompletable()
    }

    /**
     * Re-emits whenever the matching tiers change. An empty result gives ClmOptional.of(null), and
     * with several matches only the first is returned.
     */
    override fun getCustomerTier(predicate: Predicate?): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>> {
        return localRepository
                .getObservableList(TelmedexTierDataContract.TelmedexTier::class.java, predicate)
                .map {
                    return@map if(it.isEmpty()) ClmOptional.of(null)
                    else ClmOptional.of((it[0]))
                }
    }

    /**
     * Unlike fetchRecognitionSchemas, this fetch does not save the schema list. It only uses the
     * list to find the schema whose code is "BASE".
     */
    override fun fetchTiers(): Completable {
        return remoteRepository
                .getRecognitionSchemas()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { recognitionSchemasList ->
                    if(recognitionSchemasList.isNotEmpty()) {
                        // An empty list, or a list with no "BASE" entry, completes without any
                        // write.
                        recognitionSchemasList
                                .firstOrNull{ it.code == "BASE" }
                                ?.let { schema ->
                                    val code = schema.code

                                    fetchAllTiers(code)
                                            .andThen(fetchTier(code))
                                } ?: Completable.complete()

                    } else {
                        Completable.complete()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }
    
    /**
     * Like getCustomerTier, but it maps the first matching customer tier to its endDateLong.
     */
    override fun getEndDateCustomerTierForCode(predicate: Predicate?): Observable<ClmOptional<Long>> {
        return localRepository
                .getObservableList(TelmedexTierDataContract.TelmedexCustomerTier::class.java, predicate)
                .map {
                    return@map if(it.isEmpty()) ClmOptional.of(null)
                    else ClmOptional.of((it[0].endDateLong))
                }
    }

    /**
     * Tear-down is passed straight to the wrapped local repository.
     */
    override fun deInit() {
        localRepository.deInit()
    }
}
