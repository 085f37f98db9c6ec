/*
 * Reads and saves recent search entries through the delegated local repository, which also serves
 * every other LocalRepository call on this class. Construction pairs the plain entry model with
 * its Realm model class before any read or write. Reads copy the matching list when subscribed.
 * Saves run on the given executor and signal completion on the Android main thread.
 */
package com.talronor.clm.mobileapp.core.data.repository.search

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.RecentSearchEntry
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClmSearchLocalRepositoryImpl(
    val localRepository: Architecture.LocalRepository,
    val threadExecutor : ThreadExecutor
) : ClmSearchContract.SearchRepository, Architecture.LocalRepository by localRepository {

    init {
        localRepository.registerType(
            RecentSearchEntry::class.java,
            com.talronor.clm.mobileapp.core.data.model.realm.RecentSearchEntry::class.java,
        )
    }

    override fun getRecentSearches(predicate: Predicate): Single<List<RecentSearchEntry>> =
        Single.fromCallable {
            localRepository.getListCopy(
                RecentSearchEntry::class.java,
                predicate
            )
        }

    override fun save(componentTag: String, query: String): Completable =
        Completable.fromCallable {
            // The key is the tag followed by the query with no separator, so tag "home" and query
            // "shoes" give "homeshoes".
            val primaryKey = "$componentTag$query"
            localRepository.save(
                com.talronor.clm.mobileapp.core.data.model.realm.RecentSearchEntry(primaryKey, componentTag, query)
            )
        }
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(AndroidSchedulers.mainThread())
}
