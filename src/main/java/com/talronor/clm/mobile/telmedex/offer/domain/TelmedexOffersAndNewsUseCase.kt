/*
 * Builds repository query predicates for offers and news and triggers repository refreshes. Offers
 * and news share one store and differ only in the "interactive" field, true for offers and false
 * for news. Read methods narrow that base filter by the member's country, an accepted flag, sort
 * and limit, then pass it to repository.getOffers. Most update methods pass the repository
 * Completable through the scheduler, error-handler and network-state transformers, in that order.
 * updateOffersForGeofencing skips the scheduler step, and changePushedLocallyFlag returns the
 * repository Completable as it is.
 */
package com.talronor.clm.mobile.telmedex.offer.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexOffersAndNewsUseCase constructor(
        private val errorHandler: Architecture.ErrorHandler,
        private val repository: TelmedexOffersContract.TelmedexOfferRepository,
        private val internetNetworkState: ApplicationContract.ApplicationState,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
        private val predicateFactory: PredicateFactory,
        private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase
) : UseCase(schedulerApplier, internetNetworkState), TelmedexOffersContract.TelmedexOfferAndNewsUseCase {

    /**
     * Base filter for every offer query; getMyOffers, getLatestOffers and getAdvertOffer all start
     * from it.
     */
    private var offersPredicate = predicateFactory.equal("interactive", true)
    /**
     * Base filter for news queries, the complement of offersPredicate on the same field.
     */
    private var newsPredicate = predicateFactory.equal("interactive", false)

    /**
     * The repository refresh passes through synchronizationUseCase.checkIfNeeded for the offer
     * type, with forced and interval as given, before the threading and error transformers are
     * applied.
     */
    override fun updateOffersAndNews(interval: Long, forced: Boolean): Completable {
        return repository.updateOffers()
                .compose(synchronizationUseCase.checkIfNeeded(TelmedexOfferDataContract.TelmedexOffer::class.java, forced, interval))
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * Unlike the other update methods, this chain has no changeToForeground step, so it stays on
     * whatever scheduler the repository uses.
     */
    override fun updateOffersForGeofencing(): Completable {
        return repository.fetchOffersForGeofencing()
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * A null predicate leaves the country-and-news filter as it is; a non-null one is ANDed onto
     * it last.
     */
    override fun getNews(predicate: Predicate?)
            : Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        val predicateParam = memberUseCase
            .getCustomerCountryOrDeviceCountryOrDefault()
            .let { country ->
                if (country.isNotBlank()) {
                    // For country "DE", this matches news whose countryCode is "DE" or whose
                    // availableEverywhere is true.
                    predicateFactory.and(
                        listOf(
                            predicateFactory.or(
                                predicateFactory.equal("countryCode", country),
                                predicateFactory.equal("availableEverywhere", true)
                            ), newsPredicate
                        )
                    )
                } else {
                    // A blank country is reported to Crashlytics and the query drops the country
                    // condition instead of failing. News from every country is then returned.
                    FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))
                    newsPredicate
                }
            }
            .let { combined -> predicate?.let { predicateFactory.and(combined, it) } ?: combined }

        return repository.getOffers(predicateParam)
    }

    /**
     * Uses the same country filter as getNews but takes no caller predicate. It returns at most
     * the 5 news items with the highest startDateLong.
     */
    override fun getLatestNews(): Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        return memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
                .let { country ->
                    if (country.isNotBlank()) {
                        predicateFactory.and(
                            listOf(
                                predicateFactory.or(
                                    predicateFactory.equal("countryCode", country),
                                    predicateFactory.equal("availableEverywhere", true)
                                ), newsPredicate
                            )
                        )
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))
                        newsPredicate
                    }
                }
                .let { predicateFactory.sort(it, "startDateLong", Order.DESCENDING) }
                .let { predicateFactory.limit(it, 5) }
                .let { repository.getOffers(it) }
    }

    /**
     * Offer counterpart of getNews. It uses the two-argument and() instead of the list form.
     */
    override fun getOffers(predicate: Predicate?)
            : Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        val predicateParam = memberUseCase
            .getCustomerCountryOrDeviceCountryOrDefault()
            .let { country ->
                if (country.isNotBlank()) {
                    predicateFactory.and(
                        predicateFactory.or(
                            predicateFactory.equal("countryCode", country),
                            predicateFactory.equal("availableEverywhere", true)
                        ), offersPredicate
                    )
                } else {
                    // Same blank-country fallback as the news queries: the error is recorded, and
                    // only the offer filter is applied.
                    FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))
                    offersPredicate
                }
            }
            .let { combined ->
                predicate?.let { predicateFactory.and(combined, it) } ?: combined
            }
        return repository.getOffers(predicateParam)
    }

    /**
     * Builds its predicate directly and calls the repository without the country filter. Accepted
     * offers are therefore returned whatever their country.
     */
    override fun getMyOffers(): Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        return offersPredicate
                .let { predicateFactory.and(it, predicateFactory.equal("accepted", true)) }
                .let { predicateFactory.sort(it, "startDateLong", Order.DESCENDING) }
                .let { predicateFactory.limit(it, 5) }
                .let { repository.getOffers(it) }
    }

    /**
     * Fetches a single offer by code from the remote source, with the same scheduler and error
     * handling as acceptOffer.
     */
    override fun updateOffer(code: String): Completable {
        return repository.fetchOffer(code)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * Goes through getOffers, so the sorted and limited predicate is ANDed with the country filter
     * as the caller predicate. Because getOffers adds the offer filter again, it appears twice in
     * the result.
     */
    override fun getLatestOffers(): Observable<List<TelmedexOfferDataContract.TelmedexOffer>> {
        return offersPredicate
                .let { predicateFactory.and(it, predicateFactory.equal("accepted", false)) }
                .let { predicateFactory.sort(it, "startDateLong", Order.DESCENDING) }
                .let { predicateFactory.limit(it, 5) }
                .let { getOffers(it) }
    }

    /**
     * Reads one offer by id without any country or offer/news filter.
     */
    override fun getOffer(offerId: String): Observable<ClmOptional<TelmedexOfferDataContract.TelmedexOffer>> {
        return repository
            .getOfferDetails(offerId)
    }

    override fun acceptOffer(code: String): Completable =
        repository.acceptOffer(code)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    /**
     * Returns the repository Completable with no scheduler, error or network handling applied.
     */
    override fun changePushedLocallyFlag(code: String): Completable =
        repository.changePushedLocallyFlag(code)

    /**
     * Picks the offer with the smallest advertProbability between 0 and 10 inclusive. For example,
     * with values 3, 7 and 12, the 12 is excluded and the offer with 3 is chosen.
     */
    override fun getAdvertOffer(): Observable<ClmOptional<TelmedexOfferDataContract.TelmedexOffer>> {
        return offersPredicate
            .let { predicateFactory.and(
                it,
                predicateFactory.and(
                    predicateFactory.lessThanOrEqual("advertProbability", 10),
                    predicateFactory.greaterThanOrEqual("advertProbability", 0)
                )
            ) }
            .let { predicateFactory.sort(it, "advertProbability", Order.ASCENDING) }
            .let { predicateFactory.limit(it, 1) }
            .let { getOffers(it) }
            .map {
                // An empty result becomes ClmOptional.of(null), so the stream emits an optional
                // value rather than skipping the emission.
                if (it.isNotEmpty())
                    ClmOptional.of(it[0])
                else
                    ClmOptional.of(null)
            }
    }
}
