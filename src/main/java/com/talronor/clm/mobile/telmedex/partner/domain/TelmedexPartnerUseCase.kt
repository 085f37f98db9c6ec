/*
 * Coordinates partner data for the domain layer. Update methods wrap repository fetches in
 * Completables, and get methods build filter and sort predicates through predicateFactory and
 * return repository Observables. Bulk updates of partners and of partner attributes first pass
 * through synchronizationUseCase.checkIfNeeded, then switch to the foreground scheduler, then go
 * through the error handler. Single-partner updates and follow changes skip that check and add
 * internetNetworkState's sync handling as their last step. Member reads add a country filter taken
 * from memberUseCase, guest reads add a status filter, and name sorting is added only when the
 * caller passes no predicate.
 */
package com.talronor.clm.mobile.telmedex.partner.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexPartnerUseCase (
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState,
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexPartnerContract.TelmedexPartnerRepository,
    private val internetNetworkState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationPartnerInterval: TelmedexSynchronizationInterval.TelmedexPartnerSynchronizationInterval,
    private val predicateFactory: PredicateFactory,
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase,
) : UseCase(schedulerApplier, applicationState), TelmedexPartnerContract.TelmedexPartnerUseCase {
    /**
     * The sync check is keyed by the TelmedexPartner class together with forced and the configured
     * interval. Attribute updates below use their own class as key but share this same partner
     * interval.
     */
    override fun updatePartners(forced: Boolean): Completable =
        repository.fetchPartners()
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexPartnerDataContract.TelmedexPartner::class.java, forced, synchronizationPartnerInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    override fun updatePartnerAttributes(forced: Boolean): Completable =
        repository.fetchPartnerAttributes()
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexPartnerDataContract.TelmedexPartnerAttribute::class.java, forced, synchronizationPartnerInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * Worked cases with member country X: with no predicate the repository gets
     * sort(in(countries.stringValue, [X]), name, ASCENDING), and with a caller predicate P it gets
     * and(in(...), P) with no sorting. A blank country records a non-fatal exception to
     * Crashlytics and adds no country filter.
     */
    override fun getPartners(predicate: Predicate?,): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>> {
        var filterPredicate = predicate
        val countries = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        if (countries.isBlank()) {
            FirebaseCrashlytics.getInstance().recordException(UnexpectedException("Empty customer or device country"))
        } else {
            // The single country string is wrapped in a one-element list for the in clause.
            val countryPredicate = predicateFactory.`in`("countries.stringValue", listOf(countries))
            filterPredicate = filterPredicate?.let {
                predicateFactory.and(countryPredicate, it)
            } ?: countryPredicate
        }

        // This is built on every call, even when the return below discards it. With a blank
        // country and no predicate it sorts over a null filter.
        val sortPredicate = predicateFactory.sort(filterPredicate, "name", Order.ASCENDING)

        // Sorting by name is applied only when no predicate was passed in
        return repository.getPartners(if (predicate == null) sortPredicate else filterPredicate)
    }

    override fun getFollowedPartners(predicate: Predicate?,): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>> {
        // No country filter is added here. A caller predicate is passed through unchanged;
        // otherwise only name sorting applies.
        val sortPredicate = predicate ?: predicateFactory.sort(null, "name", Order.ASCENDING)

        return repository.getPartners(sortPredicate)
    }

    override fun getPartnerAttributes(): Observable<List<TelmedexPartnerDataContract.TelmedexPartnerAttribute>> =
        repository.getPartnerAttributes()

    /**
     * Unlike the bulk updates, this has no sync check. The network-state handling is composed
     * after the error handler, so it receives the stream that handler returns.
     */
    override fun updatePartner(partnerCode: String): Completable =
        repository.fetchPartner(partnerCode)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    override fun getPartnerDetails(partnerCode: String): Observable<ClmOptional<TelmedexPartnerDataContract.TelmedexPartner>> =
        repository.getPartnerDetails(partnerCode)

    override fun deleteFollowedPartner(partnerCode: String): Completable =
        repository.deleteFollowedPartner(partnerCode)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    override fun followedPartner(partnerCode: String): Completable =
        repository.followPartner(partnerCode)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    override fun getPartnersForGuest(predicate: Predicate?,): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>> {
        // Guests only ever see partners whose status equals A. A caller predicate, if one is
        // given, is ANDed onto this filter.
        var filterPredicate = predicateFactory.equal("status", "A")

        filterPredicate = predicate?.let {
            predicateFactory.and(filterPredicate, predicate)
        } ?: filterPredicate

        val sortPredicate = predicateFactory.sort(filterPredicate, "name", Order.ASCENDING)

        // Sorting by name is applied only when no predicate was passed in
        return repository.getPartners(if (predicate == null) sortPredicate else filterPredicate)
    }
}
