/*
 * Builds repository queries for active, related, latest and wishlisted rewards, and for the
 * highest price-plan points. getActiveRewards is the core query that the related, latest and
 * priced-list methods build on. It combines a date window, active status, an optional category and
 * the member's country, then re-sorts the results by partner name. The price observers pair each
 * reward with one display price and the default currency name. The update and send methods wrap
 * repository completables with scheduler, error and network-state transformers; the reward and
 * category updates also pass a synchronization check first.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexPrice
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardRepository
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWithPrice
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexComment
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexPricePlan
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexRewardCategory
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.Request.TelmedexRewardReview
import com.talronor.clm.mobile.telmedex.util.extension.getCustomerAvailablePricePlans
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSort
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSortMultiple
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implements the reward contract; the base UseCase receives the same scheduler applier and network
 * state that the update chains below compose with.
 */
class TelmedexRewardUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexRewardRepository,
    private val currencyUseCase: CurrencyContract.CurrencyUseCase,
    private val internetNetworkState: ApplicationState,
    private val synchronizationUseCase: SynchronizationUseCase,
    private val synchronizationInterval: TelmedexSynchronizationInterval.TelmedexRewardSynchronizationInterval,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val predicateFactory: PredicateFactory,
    private val memberUseCase: TelmedexMemberUseCase
) : UseCase(schedulerApplier, internetNetworkState), TelmedexRewardContract.TelmedexRewardUseCase {

    /**
     * Collects every rule as a separate predicate and ANDs them at the end. A reward passes only
     * if now lies inside its start and end dates, its status is active, and it matches the
     * category when one is given. It must also belong to the member's country or be available
     * everywhere. The caller's filter must hold too.
     */
    override fun getActiveRewards(
        category: String,
        filterPredicate: Predicate?,
        limit: Int?
    ): Observable<List<TelmedexReward>> {
        val predicates = ArrayList<Predicate>()
        // Read once so both date bounds compare against the same instant; both bounds are
        // inclusive, so a reward whose end date equals now still passes.
        val currentDate = System.currentTimeMillis()

        predicates.add(
            predicateFactory.and(
                predicateFactory.lessThanOrEqual(
                    TelmedexReward.REWARD_START_DATE_FIELD,
                    currentDate
                ),
                predicateFactory.greaterThanOrEqual(
                    TelmedexReward.REWARD_END_DATE_FIELD,
                    currentDate
                )
            )
        )

        predicates.add(
            predicateFactory.equal(
                TelmedexReward.REWARD_STATUS_FIELD,
                TelmedexReward.REWARD_STATUS_ACTIVE
            )
        )

        // An empty category adds no category rule, which is how getLatestRewards asks for all
        // categories.
        if (category.isNotEmpty()) {
            predicates.add(
                predicateFactory.equal(
                    TelmedexReward.REWARD_CATEGORY_FIELD,
                    category
                )
            )
        }


        // A blank country is reported to Crashlytics as a non-fatal exception, and the country
        // rule is dropped rather than failing the query, so rewards from every country pass.
        val customerCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        val countryPredicate = if (customerCountry.isBlank()) {
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))
            null
        } else {
            predicateFactory.or(
                predicateFactory.equal("countryCode", customerCountry),
                predicateFactory.equal("availableEverywhere", true)
            )
        }

        countryPredicate?.let { predicates.add(it) }

        // True only when the caller's filter is one of the two sort predicate classes; only then
        // does its order steer the partner-name sort.
        val hasOnlyFiltration = filterPredicate is RealmPredicateSort || filterPredicate is RealmPredicateSortMultiple

        // The caller's filter is placed first, and the built rules are nested as one AND beside
        // it.
        var mainPredicate = if (filterPredicate != null) {
            predicateFactory.and(filterPredicate, predicateFactory.and(predicates))
        } else {
            predicateFactory.and(predicates)
        }

        // The limit wraps the whole combined predicate; a null limit returns every match.
        if (limit != null) {
            mainPredicate = predicateFactory.limit(mainPredicate, limit)
        }

        // A sort predicate also decides the order of the partner name sorting below
        val sortPredicate = if (hasOnlyFiltration) filterPredicate as RealmPredicateSort else null

        // The in-memory sort replaces whatever order the repository returned. A sort predicate
        // contributes only its direction, not its field.
        return repository.getRewards(mainPredicate)
            .map { rewardList ->
                sortRewardsList(rewardList, sortPredicate?.sortOrder)
            }
    }

    /**
     * A null order counts as ascending. compareValues ranks a null name below any text, so rewards
     * without an English partner name come first in ascending order and last in descending order.
     * sortedWith is stable, so equal names keep the repository order.
     */
    private fun sortRewardsList(rewardList: List<TelmedexReward>, sortOrder: Order? = null): List<TelmedexReward> {
        return if (sortOrder == null || sortOrder == Order.ASCENDING) {
            rewardList.sortedWith(Comparator<TelmedexReward> { reward1, reward2 ->
                compareValues(
                    reward1.withLowerCasePartnerName(),
                    reward2.withLowerCasePartnerName()
                )
            })
        } else {
            rewardList.sortedWith(Comparator<TelmedexReward> { reward1, reward2 ->
                compareValues(
                    reward2.withLowerCasePartnerName(),
                    reward1.withLowerCasePartnerName()
                )
            })
        }
    }

    /**
     * Lowercasing makes "apple" sort before "Banana"; a missing English name stays null.
     */
    private fun TelmedexReward.withLowerCasePartnerName() = this.partnerNameEN?.lowercase()

    /**
     * Drops the reward with the given code and then applies every active-reward rule, with no
     * limit.
     */
    override fun getRelatedRewards(
        rewardCode: String,
        category: String,
        filterPredicate: Predicate?
    ): Observable<List<TelmedexReward>> {
        var filterBuilder = predicateFactory.not(
            predicateFactory.equal(
                TelmedexReward.REWARD_CODE_FIELD,
                rewardCode
            )
        )

        var relatedFilterPredicate = if (filterPredicate != null) {
            predicateFactory.and(
                filterBuilder,
                filterPredicate
            )
        } else filterBuilder

        return getActiveRewards(category, relatedFilterPredicate)
    }

    /**
     * No sort is added, so which five rewards pass the limit depends on the repository's default
     * order. Those five are then ordered by partner name.
     */
    override fun getLatestRewards(): Observable<List<TelmedexReward>> {
        return getActiveRewards("", limit = 5)
    }

    /**
     * Wishlist entries are priced by the same rules as active rewards, but they are not filtered
     * by date, status or country.
     */
    override fun observeWishlistWithPrice(): Observable<List<TelmedexRewardWithPrice>> {
        return observeTelmedexRewardListWithPrice(getWishlist())
    }

    override fun observeRewardsWithPrice(
        category: String,
        filterPredicate: Predicate?
    ): Observable<List<TelmedexRewardWithPrice>> =
        observeTelmedexRewardListWithPrice(getActiveRewards(category, filterPredicate))

    /**
     * combineLatest emits nothing until both the list and the currency name have emitted, and then
     * it re-emits when either changes. A currency failure becomes an empty symbol so the reward
     * stream keeps running.
     */
    private fun observeTelmedexRewardListWithPrice(
        telmedexRewardListObservable: Observable<List<TelmedexReward>>
    ): Observable<List<TelmedexRewardWithPrice>> {

        val mainCurrencyNameObservable = currencyUseCase.getDefaultCurrencyName()

        return Observable.combineLatest(
            telmedexRewardListObservable,
            mainCurrencyNameObservable.onErrorReturn { "" },
            { rewardList, mainCurrencySymbol ->
                rewardList.map { telmedexReward ->
                    val pricePlanList = telmedexReward.getCustomerAvailablePricePlans()
                    // Prefer a static plan without point type, then any static plan, then the first plan
                    when {
                        // An empty plan list gives a default TelmedexPrice(). If every plan is
                        // dynamic, the first plan supplies points and money, even when the money
                        // is zero. Example: with a dynamic plan A and a static plan B (type "X",
                        // 100 points, money 5.0), step one finds nothing. B then gives
                        // TelmedexPrice(100, "X", false) plus TelmedexPrice(5.0, symbol).
                        pricePlanList.isNotEmpty() -> {
                            // First choice is a static plan with no point type. It shows points
                            // only, with an empty type and the flag set to true.
                            pricePlanList.firstOrNull {
                                it.pointType.isEmpty() && it.isDynamic().not()
                            }?.let {
                                TelmedexRewardWithPrice(
                                    telmedexReward,
                                    TelmedexPrice(it.points, "", true)
                                )
                            } ?: pricePlanList.firstOrNull {
                                it.isDynamic().not()
                            }?.let {
                                // Money of exactly 0.0 means the price is shown as points alone,
                                // without a currency part.
                                if (it.money != 0.0) {
                                    TelmedexRewardWithPrice(
                                        telmedexReward,
                                        TelmedexPrice(it.points, it.pointType, it.pointType.isEmpty()),
                                        TelmedexPrice(it.money, mainCurrencySymbol)
                                    )
                                } else {
                                    TelmedexRewardWithPrice(
                                        telmedexReward,
                                        TelmedexPrice(it.points, it.pointType)
                                    )
                                }
                            } ?: TelmedexRewardWithPrice(
                                telmedexReward,
                                TelmedexPrice(pricePlanList[0].points, pricePlanList[0].pointType, pricePlanList[0].pointType.isEmpty()),
                                TelmedexPrice(pricePlanList[0].money, mainCurrencySymbol)
                            )
                        }
                        else -> TelmedexRewardWithPrice(telmedexReward, TelmedexPrice())
                    }
                }
            })
    }

    /**
     * Reads stored data as is; none of these delegations triggers a synchronization.
     */
    override fun getRewardDetails(rewardCode: String): Observable<ClmOptional<TelmedexReward>> =
        repository.getRewardDetails(rewardCode)

    override fun getRewardsCategory(): Observable<List<TelmedexRewardCategory>> =
        repository.getRewardsCategory()

    /**
     * toObservable adapts the repository's result to the contract's Observable type.
     */
    override fun getRewardComments(idReward: String): Observable<List<TelmedexComment>> =
        repository.getRewardComments(idReward).toObservable()

    /**
     * Delegated without scheduler or error transformers, so the caller chooses the thread and
     * handles errors.
     */
    override fun updateLocalPricePlan(rewardCode: String, pricePlanCode: String, price: Double, points: Long): Single<TelmedexPricePlan> =
        repository.updateLocalPricePlan(rewardCode, pricePlanCode, price, points)

    /**
     * The repository call passes through checkIfNeeded, keyed by the category class and the reward
     * interval. It then switches to the foreground, applies error handling, and applies the
     * network-state handling last.
     */
    override fun updateRewardsCategory(): Completable =
        repository.updateRewardsCategory()
            .compose(
                synchronizationUseCase.checkIfNeeded(
                    TelmedexRewardCategory::class.java,
                    false,
                    synchronizationInterval.interval
                )
            )
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    /**
     * The three nullable filters go to the repository unchanged; the synchronization check is
     * keyed by the reward class.
     */
    override fun updateRewards(category: String?, status: String?, endDateFrom: String?): Completable =
        repository.updateRewards(category, status, endDateFrom)
            .compose(
                synchronizationUseCase.checkIfNeeded(
                    TelmedexReward::class.java,
                    false,
                    synchronizationInterval.interval
                )
            )
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    /**
     * No synchronization check is applied, so each subscription hits the repository.
     */
    override fun updateRewardDetails(rewardCode: String): Completable =
        repository.updateRewardDetails(rewardCode)
        .compose(schedulerApplier.changeToForeground())
        .compose(errorHandler.handleErrorOnCompletable())
        .compose(internetNetworkState.handleOnSyncCompletable())


    /**
     * Error handling comes before the scheduler transformers here, and
     * startOnBackgroundCompletable is also applied, unlike the update methods.
     */
    override fun sendReview(code: String, rewardReview: TelmedexRewardReview): Completable =
        repository.sendReview(code, rewardReview)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())

    /**
     * andThen refreshes the reward's details only after the wishlist change completes; if the
     * change fails, the refresh never runs. No network-state handling is applied.
     */
    override fun setRewardInWishlist(rewardCode: String, addToWishlist: Boolean): Completable =
        repository.setRewardInWishlist(rewardCode, addToWishlist)
            .andThen(repository.updateRewardDetails(rewardCode))
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())

    /**
     * Selects rewards flagged as wishlisted, with the optional filter ANDed after the flag.
     */
    override fun getWishlist(filterPredicate: Predicate?): Observable<List<TelmedexReward>> {
        var mainPredicate = predicateFactory.equal(
            TelmedexReward.REWARD_WISHLIST_FIELD,
            true
        )

        mainPredicate = if (filterPredicate != null) {
            predicateFactory.and(
                mainPredicate,
                filterPredicate
            )
        } else mainPredicate

        // Orders by end date ascending, so the reward ending soonest comes first; no partner-name
        // re-sort follows.
        mainPredicate = predicateFactory.sort(mainPredicate, TelmedexReward.REWARD_END_DATE_FIELD, Order.ASCENDING)

        return repository.getRewards(mainPredicate)
    }

    /**
     * Counts all wishlisted rewards, ignoring dates and status.
     */
    override fun getWishlistItemsCount(): Single<Int> {
        val predicate = predicateFactory.equal(
            TelmedexReward.REWARD_WISHLIST_FIELD,
            true
        )

        // first takes only the current emission; if the stream completes without emitting,
        // emptyList gives a count of 0.
        return repository
            .getRewards(predicate)
            .first(emptyList())
            .map { it.count() }
    }

    /**
     * Sorts plans by points descending and keeps one, so the first item holds the maximum. With no
     * plans, the optional is built from null.
     */
    override fun getPricePlansMaxPoints(): Observable<ClmOptional<Long>> {

        var predicate = predicateFactory.sort(null, TelmedexPricePlan.PRICE_PLAN_POINTS_FIELD, Order.DESCENDING)
        predicate = predicateFactory.limit(predicate, 1)

        return repository
            .getPricePlans(predicate)
            .map { ClmOptional.of(it.firstOrNull()?.points) }
    }

}
