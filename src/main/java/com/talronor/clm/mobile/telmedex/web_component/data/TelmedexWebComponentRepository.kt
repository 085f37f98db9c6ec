/*
 * Keeps web components in a local store and serves them as RxJava streams, refreshing them from a
 * remote source one code at a time. A refresh fetches the remote list on the IO scheduler, stamps
 * the code onto every nested item and attribute, gives each item a new id and a search-ready
 * value, then switches to the injected executor to delete the old rows for that code and save the
 * new ones. The read methods build filter and sort predicates over fields of the registered local
 * classes and hand them to the local repository. The help-article queries do not filter by code.
 */
package com.talronor.clm.mobile.telmedex.web_component.data

import com.talronor.clm.mobile.telmedex.util.extension.fromHtml
import com.talronor.clm.mobile.telmedex.util.extension.removeAccents
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttribute
import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponentAttributes
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.UUID

/**
 * The class also implements Architecture.LocalRepository by delegating to localRepository, so its
 * own local methods are reachable through this repository.
 */
class TelmedexWebComponentRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexWebComponentRemoteRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexWebComponentContract.TelmedexWebComponentRepository, Architecture.LocalRepository by localRepository {

    /**
     * Each contract type is registered with its local model class when the repository is built,
     * before any method here reads, deletes or saves by contract type.
     */
    init {
        localRepository.registerType(TelmedexWebComponentDataContract.TelmedexWebComponent::class.java, TelmedexWebComponent::class.java)
        localRepository.registerType(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, TelmedexWebComponentAttributes::class.java)
        localRepository.registerType(TelmedexWebComponentDataContract.TelmedexWebComponentAttribute::class.java, TelmedexWebComponentAttribute::class.java)
    }

    /**
     * Replaces everything stored under the given code with the remote result, and completes once
     * the save has run on the executor's thread.
     */
    override fun updateWebComponentsByCode(code: String): Completable {
        return remoteRepository.getWebComponentsByCode(code)
            .subscribeOn(Schedulers.io())
            .map {
                // The code is copied onto every item and attribute because the delete step below
                // finds old rows only by their "code" field.
                it.forEach {
                    it.items.forEach {
                        it.code = code
                        it.attributes.forEach {
                            it.code = code
                        }
                    }
                }
                it
            }
            .map {
                // Each refresh assigns fresh random ids. Since the old rows are deleted, an
                // article id read before a refresh will not match any row after it.
                val attributes = it.flatMap { it.items }.map { it.apply { id = UUID.randomUUID().toString() } }
                // 63 is the compact HTML parsing mode
                attributes.flatMap { it.attributes }
                    .forEach { it.normalizedValue = it.value.removeAccents().fromHtml(63) }
                it
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // All three types are cleared by the same code, attributes first, then items, then
                // components, before the new tree is saved.
                localRepository.delete(TelmedexWebComponentDataContract.TelmedexWebComponentAttribute::class.java, "code", code)
                localRepository.delete(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, "code", code)
                localRepository.delete(TelmedexWebComponentDataContract.TelmedexWebComponent::class.java, "code", code)
                // The save result becomes the map's value, but toCompletable drops it, so
                // subscribers only see completion or an error.
                localRepository.save(it)
            }
            .toCompletable()
    }

    /**
     * Streams the local component whose "code" field equals the given code, re-emitting as the
     * store changes.
     */
    override fun getWebComponentsByCode(code: String): Observable<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> {
        return localRepository.getObservable(TelmedexWebComponentDataContract.TelmedexWebComponent::class.java, "code", code)
    }

    override fun getHelpCategories(): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttribute>> {
        // Selects attributes whose "name" field matches "articleCategoryName", across every stored
        // code.
        val predicate = CLMFilterPredicate().apply {
            typesFilter.add(
                CLMFilterPredicate.PredicateFilterDataAll(
                    nameField = "name",
                    typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = "articleCategoryName")),
                    isActive = true,
                )
            )
        }
        // Sorting is by the attribute's value text in ascending order.
        val sort = CLMSortPredicate().apply {
            sortFieldName = TelmedexWebComponentAttribute::value.name
            order = CLMSortPredicate.Order.ASCENDING
        }
        return localRepository.getObservableList(TelmedexWebComponentDataContract.TelmedexWebComponentAttribute::class.java, predicate, sort)
    }

    override fun queryHelpArticles(query: String): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>> {
        // Finds items with an attribute whose normalizedValue contains the query. The query itself
        // is not normalized here, so it is compared as given against accent-stripped, HTML-parsed
        // text.
        val predicate = CLMFilterPredicate().apply {
            typesFilter.add(
                CLMFilterPredicate.PredicateFilterDataAll(
                    nameField = "${TelmedexWebComponentAttributes::attributes.name}.${TelmedexWebComponentAttribute::normalizedValue.name}",
                    typeFilterInDataBase = CLMFilterPredicate.TypeFilter.CONTAINS,
                    typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = query)),
                    isActive = true,
                )
            )
        }
        return localRepository.getObservableList(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, predicate)
    }

    override fun queryHelpArticles(query: String, category: String): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>> {
        val predicate = CLMFilterPredicate().apply {
            typesFilter.add(
                CLMFilterPredicate.PredicateFilterDataAll(
                    nameField = "${TelmedexWebComponentAttributes::attributes.name}.${TelmedexWebComponentAttribute::normalizedValue.name}",
                    typeFilterInDataBase = CLMFilterPredicate.TypeFilter.CONTAINS,
                    typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = query)),
                    isActive = true,
                )
            )
            // Adds a second filter to the same predicate, requiring an attribute value equal to
            // the category as well as the text match above.
            typesFilter.add(
                CLMFilterPredicate.PredicateFilterDataAll(
                    nameField = "${TelmedexWebComponentAttributes::attributes.name}.${TelmedexWebComponentAttribute::value.name}",
                    typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL,
                    typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = category)),
                    isActive = true,
                )
            )
        }
        return localRepository.getObservableList(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, predicate)
    }

    /**
     * Same category filter as above, without any text match.
     */
    override fun getHelpArticlesByCategory(category: String): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>> {
        val predicate = CLMFilterPredicate().apply {
            typesFilter.add(
                CLMFilterPredicate.PredicateFilterDataAll(
                    nameField = "${TelmedexWebComponentAttributes::attributes.name}.${TelmedexWebComponentAttribute::value.name}",
                    typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL,
                    typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = category)),
                    isActive = true,
                )
            )
        }
        return localRepository.getObservableList(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, predicate)
    }

    /**
     * fromCallable defers the lookup until subscription and runs it on the subscriber's thread. In
     * RxJava 2, a null result from getById reaches the subscriber as an error.
     */
    override fun getHelpArticle(articleId: String): Single<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes> {
        return Single.fromCallable { localRepository.getById(TelmedexWebComponentDataContract.TelmedexWebComponentAttributes::class.java, articleId) }
    }

    /**
     * Looks up a detached copy of the component whose "code" field equals the fixed
     * notification-message code. The value comes before the field name in this call.
     */
    override fun getSingleMobileGeofenceLocalNotificationMessage(): Single<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> = Single.create {
        try {
            it.onSuccess(
                ClmOptional.of(
                    localRepository.getCopyByField(
                        TelmedexWebComponentDataContract.TelmedexWebComponent::class.java,
                        "MOBILE_GEOFENCE_LOCAL_NOTIFICATION_MESSAGE",
                        "code"
                    )
                )
            )
        } catch (exception: Exception) {
            // Any exception from the lookup goes to the subscriber as an error rather than being
            // thrown out of the create block.
            it.onError(exception)
        }
    }
}
