/*
 * Adapts the badge repository to the domain layer. Each update method returns a Completable that
 * refreshes stored data (the badge list, the categories, or one badge's details) and is composed
 * with shared transformers for foreground scheduling, error handling and sync-state reporting.
 * Each get method returns the repository's Observable as it is, with no transformers added, so its
 * threading and errors come from the repository. The update and get pairs share only the
 * repository between them.
 */
package com.talronor.clm.mobile.telmedex.badges.domain

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract.TelmedexBadge
import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract.TelmedexBadgeCategory
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexBadgesUseCase(private val errorHandler: Architecture.ErrorHandler,
                            private val repository: TelmedexBadgesContract.TelmedexBadgesRepository,
                            private val internetNetworkState: ApplicationContract.ApplicationState,
                            private val schedulerApplier: Architecture.SchedulerApplier,
                            private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase): UseCase(schedulerApplier, internetNetworkState), TelmedexBadgesContract.TelmedexBadgesUseCase {
    /**
     * Only the badge list refresh passes through synchronizationUseCase.checkIfNeeded for
     * TelmedexBadge. Category and detail refreshes always go straight to the repository.
     */
    override fun updateBadges(): Completable {
        // The sync check wraps the raw repository Completable first. Scheduling, error handling
        // and the network-state transformer are then applied in that order, so each later
        // transformer sees the stream as the earlier ones left it.
        return repository.updateBadges()
                .compose(synchronizationUseCase.checkIfNeeded(TelmedexBadge::class.java, false))
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * The sort, filter and count predicates may each be null and are forwarded unchanged, so what
     * null means is up to the repository.
     */
    override fun getBadges(sort: CLMSortPredicate?, filterPredicate: CLMFilterPredicate?, clmCountPredicate: CLMCountPredicate?): Observable<List<TelmedexBadge>> {
        return repository.getBadges(sort, filterPredicate, clmCountPredicate)
    }

    /**
     * Same chain as updateBadges but without the synchronization check.
     */
    override fun updateBadgesCategories(): Completable {
        return repository.updateBadgesCategories()
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getBadgesCategories(sort: CLMSortPredicate?, filterPredicate: CLMFilterPredicate?, clmCountPredicate: CLMCountPredicate?): Observable<List<TelmedexBadgeCategory>> {
        return repository.getBadgesCategories(sort, filterPredicate, clmCountPredicate)
    }

    /**
     * badgeCode is passed as given; this use case does no checking of blank or unknown codes.
     */
    override fun updateBadge(badgeCode: String): Completable {
        return repository.updateBadgeDetails(badgeCode)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * The badge arrives wrapped in ClmOptional because RxJava 2 streams cannot emit null, so a
     * code with no stored badge can still produce an emission.
     */
    override fun getBadge(badgeCode: String): Observable<ClmOptional<TelmedexBadge>> {
        return repository.getBadgeDetails(badgeCode)
    }


}
