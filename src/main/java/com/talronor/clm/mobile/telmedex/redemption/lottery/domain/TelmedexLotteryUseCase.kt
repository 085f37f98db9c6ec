/*
 * Lists lotteries for the current member, filtered by country and status. A country code from the
 * member use case matches lotteries for that country or flagged availableEverywhere. That filter
 * is joined with an active-status test for the live and home lists, or with its negation for the
 * archive. Every query is sorted by name ascending before it reaches the repository. A null or
 * blank country drops the country filter and is reported to Crashlytics as a non-fatal exception.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexLotteryUseCase(private val errorHandler: Architecture.ErrorHandler,
                            private val repository: TelmedexLotteryContract.TelmedexLotteriesRepository,
                            private val internetNetworkState: ApplicationContract.ApplicationState,
                            private val schedulerApplier: Architecture.SchedulerApplier,
                            private val predicateFactory: PredicateFactory,
                            private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase
): UseCase(schedulerApplier, internetNetworkState),
    TelmedexLotteryContract.TelmedexLotteryUseCase {
    
    /**
     * Switches to the foreground first, then adds sync-state handling, then error handling, each
     * wrapping the one before.
     */
    override fun updateLotteries(): Completable =
        repository.updateLotteries().compose(schedulerApplier.changeToForeground())
            .compose(internetNetworkState.handleOnSyncCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
    
    /**
     * Shares getCommonPredicate with getLotteryForHome, so both see the same active,
     * country-filtered, name-sorted set.
     */
    override fun getLotteries(): Observable<List<TelmedexLottery>> =
        repository.getLotteries(getCommonPredicate())
    
    // Active lotteries for the member's country (or available everywhere), sorted by name
    private fun getCommonPredicate(): Predicate {
        // This may be null or blank, and either case takes the else branch.
        val countryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        return if (!countryCode.isNullOrBlank()) {
            // For example, country "DE" matches rows whose country code is DE or whose
            // availableEverywhere is true.
            predicateFactory.or(predicateFactory.equal(TelmedexLottery.FIELD_COUNTRY_CODE, countryCode), predicateFactory.equal("availableEverywhere", true)).let {
                // If and() returns null, the elvis falls back to the active-status test alone, so
                // the country condition is lost.
                predicateFactory.and(
                    it,
                    predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE)
                ) ?: predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE)
            }
            
        } else {
            // Records a non-fatal report but still returns active lotteries from every country.
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("Empty customer or device country"))
            predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE)
        }.let {
            // Sorting is applied after the if/else, so both branches are ordered by name
            // ascending.
            predicateFactory.sort(it, TelmedexLottery.FIELD_NAME, Order.ASCENDING)
        }
    }
    
    /**
     * Mirrors getCommonPredicate with the status test negated, so a lottery with any status other
     * than active counts as archived.
     */
    override fun getArchivedLotteries(): Observable<List<TelmedexLottery>> {
        val countryCode = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        return if (!countryCode.isNullOrBlank()) {
            predicateFactory.or(predicateFactory.equal(TelmedexLottery.FIELD_COUNTRY_CODE, countryCode), predicateFactory.equal("availableEverywhere", true)).let {
                // A null from and() again falls back to the negated status test without the
                // country filter.
                predicateFactory.and(
                    it,
                    predicateFactory.not(predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE))
                ) ?: predicateFactory.not(predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE))
            }
            
        } else {
            // With a blank country, every non-active lottery is returned regardless of country.
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("Empty customer or device country"))
            predicateFactory.not(predicateFactory.equal(TelmedexLottery.FIELD_STATUS, TelmedexLottery.STATUS_ACTIVE))
        }.let {
            predicateFactory.sort(it, TelmedexLottery.FIELD_NAME, Order.ASCENDING)
        }.let {
            // The finished predicate goes straight to the repository, with no extra schedulers or
            // error handling here.
            repository.getLotteries(it)
        }
    }
    
    // First active lottery, or an empty optional when there is none
    override fun getLotteryForHome(): Observable<ClmOptional<TelmedexLottery>> =
        repository.getLotteries( getCommonPredicate()).map{
            // An empty list becomes ClmOptional.of(null). Otherwise index 0 is the alphabetically
            // first lottery, because the shared predicate sorts by name.
            if(it.isEmpty()) ClmOptional.of(null)
            else ClmOptional.of(it[0])
        }
}
