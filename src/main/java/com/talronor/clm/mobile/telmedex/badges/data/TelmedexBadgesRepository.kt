/*
 * Keeps badges and badge categories in a local store and refreshes them from a REST service. Each
 * update method fetches a token, switches to the io scheduler to start the remote call, then moves
 * to a scheduler built from the injected executor to write the response locally. Read methods
 * return observables from the local store, so refreshed data reaches callers through those streams
 * and not through the update Completables. Local-repository members not overridden here are
 * delegated to the injected local repository.
 */
package com.talronor.clm.mobile.telmedex.badges.data

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadge
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeCategory
import com.talronor.clm.mobile.telmedex.badges.data.model.realm.TelmedexBadgeTracker
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class TelmedexBadgesRepository(
    private val localRepository : Architecture.LocalRepository,
    private val remoteRepository : TelmedexRestBadgesRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor) : TelmedexBadgesContract.TelmedexBadgesRepository,
    Architecture.LocalRepository by localRepository {

    /**
     * Pairs each contract interface with its realm model class before any read or write runs,
     * since the reads below query by contract type while the updates save realm objects.
     */
    init {
        this.localRepository.registerType(
            TelmedexBadgeDataContract.TelmedexBadge::class.java,
            TelmedexBadge::class.java
        )
        this.localRepository.registerType(
            TelmedexBadgeDataContract.TelmedexBadgeCategory::class.java,
            TelmedexBadgeCategory::class.java
        )
        this.localRepository.registerType(
            TelmedexBadgeDataContract.TelmedexBadgeTracker::class.java,
            TelmedexBadgeTracker::class.java
        )
    }

    override fun getBadges(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?,
        clmCountPredicate: CLMCountPredicate?,
    ): Observable<List<TelmedexBadgeDataContract.TelmedexBadge>> {
        // Null sort, filter or count predicates are passed through unchanged to the local store.
        return localRepository.getObservableList(
            TelmedexBadgeDataContract.TelmedexBadge::class.java,
            filterPredicate,
            sort,
            clmCount = clmCountPredicate
        )
    }

    /**
     * Replaces the whole stored badge set with the server's list.
     */
    override fun updateBadges(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap {
                remoteRepository.getBadges(it.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        // Categories and trackers are wiped outright, not pruned, so after this
                        // call they hold nothing until another update saves them again.
                        localRepository.deleteAll(TelmedexBadgeCategory::class.java)
                        localRepository.deleteAll(TelmedexBadgeTracker::class.java)
                        // Drops stored badges absent from the fetched list, so a badge removed on
                        // the server also disappears locally; save then writes the rest.
                        localRepository.deleteNotExistingIn(
                            it,
                            TelmedexBadgeDataContract.TelmedexBadge::class.java
                        )
                        localRepository.save(it)
                    }
            }.toCompletable()
    }

    override fun getBadgesCategories(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?,
        clmCountPredicate: CLMCountPredicate?
    ): Observable<List<TelmedexBadgeDataContract.TelmedexBadgeCategory>> {
        return localRepository.getObservableList(
            TelmedexBadgeDataContract.TelmedexBadgeCategory::class.java,
            filterPredicate,
            sort,
            clmCount = clmCountPredicate
        )
    }

    /**
     * Prunes and saves categories only, leaving stored badges and trackers untouched, unlike
     * updateBadges.
     */
    override fun updateBadgesCategories(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap {
                remoteRepository.getBadgeCategories(it.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        localRepository.deleteNotExistingIn(
                            it,
                            TelmedexBadgeDataContract.TelmedexBadgeCategory::class.java
                        )
                        localRepository.save(it)
                    }
            }.toCompletable()
    }

    override fun updateBadgeDetails(badgeCode: String): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap {
                remoteRepository.getBadgeDetails(it.token, badgeCode)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        // Saves one badge without pruning, so other stored badges stay as they
                        // were; subscribers of getBadgeDetails for the same code receive the
                        // change.
                        localRepository.save(it)
                    }
            }.toCompletable()
    }

    override fun getBadgeDetails(badgeCode: String): Observable<ClmOptional<TelmedexBadgeDataContract.TelmedexBadge>> {
        // Matches the stored badge whose "code" field equals badgeCode; the optional covers a code
        // with no stored badge.
        return localRepository.getObservable(
            TelmedexBadgeDataContract.TelmedexBadge::class.java,
            "code",
            badgeCode
        )
    }
}
