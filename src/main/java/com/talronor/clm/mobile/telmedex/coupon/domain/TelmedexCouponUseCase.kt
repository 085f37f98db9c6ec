/*
 * Builds coupon queries out of predicates and hands them to the repository, and wraps repository
 * refreshes with sync, scheduling and error handling. Query methods combine a country filter from
 * memberUseCase, an expiry cutoff taken from Date().time and a status code through
 * predicateFactory, then call repository.getCoupons. A blank country skips the country filter and
 * is recorded to Crashlytics instead. Update methods compose the repository Completable with fixed
 * transformers in a fixed order.
 */
package com.talronor.clm.mobile.telmedex.coupon.domain

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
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
import java.util.Date

class TelmedexCouponUseCase
constructor(private val errorHandler: Architecture.ErrorHandler,
            private val repository: TelmedexCouponContract.TelmedexCouponRepository,
            private val internetNetworkState: ApplicationContract.ApplicationState,
            private val schedulerApplier: Architecture.SchedulerApplier,
            private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
            private val predicateFactory: PredicateFactory,
            private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase) : UseCase(schedulerApplier, internetNetworkState), TelmedexCouponContract.TelmedexCouponUseCase
{
    // Returns active coupons that match the caller's predicate. It also narrows to the member's
    // country, or coupons available everywhere, and to coupons not yet expired. The result is
    // ANDed from the country, expiry, caller and status "I" parts.
    override fun getCoupons(predicate: Predicate?): Observable<List<TelmedexCoupon>>
    {
        var countryPredicate: Predicate? = predicate
        val customerCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        if(customerCountry.isNotBlank()) {
            val byCountryCode = predicateFactory.equal(TelmedexCoupon.FIELD_COUNTRY_CODE, customerCountry)
            val availableEverywhereOffers = predicateFactory.equal(TelmedexCoupon.FIELD_AVAILABLE_EVERYWHERE, true)
            // With a country "DE", this matches countryCode == "DE" OR availableEverywhere ==
            // true.
            countryPredicate = predicateFactory.or(byCountryCode, availableEverywhereOffers)
        }else
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))

        val noExpiryDate = predicateFactory.equal(TelmedexCoupon.FIELD_HAS_EXPIRY_DATE, false)
        // The cutoff is read once per call. A coupon whose expiryDateLong equals that millisecond
        // still passes (greater-or-equal), while one a millisecond earlier is dropped unless
        // hasExpiryDate is false.
        val notExpired = predicateFactory.greaterThanOrEqual(TelmedexCoupon.FIELD_EXPIRY_DATE_LONG, Date().time)
        val noExpiryDateOrNotExpired = predicateFactory.or(noExpiryDate, notExpired)
        val activeStatus = predicateFactory.equal(TelmedexCoupon.FIELD_STATUS, "I")
        var allPredicates: Predicate = noExpiryDateOrNotExpired
        countryPredicate?.let {
            val andPredicate = predicateFactory.and(it, allPredicates)
            // predicateFactory.and returns a nullable result. On null, the filters built so far
            // are kept instead of being replaced.
            if(andPredicate != null)
                allPredicates = andPredicate
        }
        predicate?.let {
            val andPredicate = predicateFactory.and(allPredicates, it)
            if(andPredicate != null)
                allPredicates = andPredicate
        }
        // Status "I" is ANDed last, outside the null checks above.
        return repository.getCoupons(predicateFactory.and(allPredicates, activeStatus))
    }

    // Refreshes coupons through the repository. The refresh passes through
    // synchronizationUseCase.checkIfNeeded, keyed on the TelmedexCoupon class with forceUpdate and
    // interval. It then passes through the foreground scheduler, the error handler and the
    // network-state handler, each wrapping everything composed before it.
    override fun updateCoupons(forceUpdate: Boolean, interval: Long): Completable
    {
        return repository
            .updateCoupons()
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexCoupon::class.java, forceUpdate, interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    // Uses the same country and expiry filters as getCoupons, with no caller predicate. Coupons
    // are sorted newest first by issueDateLong and limited to 5 before status "I" is ANDed on.
    override fun getLatestCoupons(): Observable<List<TelmedexCoupon>>
    {
        var countryPredicate: Predicate? = null
        val customerCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        if(customerCountry.isNotBlank()) {
            val byCountryCode = predicateFactory.equal(TelmedexCoupon.FIELD_COUNTRY_CODE, customerCountry)
            // As in getCoupons, this matches coupons by the availableEverywhere flag.
            val availableEverywhereOffers = predicateFactory.equal(TelmedexCoupon.FIELD_AVAILABLE_EVERYWHERE, true)
            countryPredicate = predicateFactory.or(byCountryCode, availableEverywhereOffers)
        }
        else
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Empty customer or device country"))

        val noExpiryDate = predicateFactory.equal(TelmedexCoupon.FIELD_HAS_EXPIRY_DATE, false)
        val notExpired = predicateFactory.greaterThanOrEqual(TelmedexCoupon.FIELD_EXPIRY_DATE_LONG, Date().time)
        val noExpiryDateOrNotExpired = predicateFactory.or(noExpiryDate, notExpired)
        val activeStatus = predicateFactory.equal(TelmedexCoupon.FIELD_STATUS, "I")
        var allPredicates: Predicate = noExpiryDateOrNotExpired
        countryPredicate?.let {
            // At this point allPredicates still equals noExpiryDateOrNotExpired, so this builds
            // the same combination as getCoupons.
            val andPredicate = predicateFactory.and(it, noExpiryDateOrNotExpired)
            if(andPredicate != null)
                allPredicates = andPredicate
        }
        val sortOffers = predicateFactory.sort(allPredicates, TelmedexCoupon.FIELD_ISSUE_DATE_LONG, Order.DESCENDING)
        val limitOffers = predicateFactory.limit(sortOffers, 5)
        return repository.getCoupons(predicateFactory.and(limitOffers, activeStatus))
    }

    // The three sorted getters filter on one status code only, with no country or expiry filter.
    // They sort by expiryDateLong ascending, so the earliest expiry comes first.
    override fun getSortedExpiredCoupons(): Observable<List<TelmedexCoupon>> {
        val expiredStatus = predicateFactory.equal(TelmedexCoupon.FIELD_STATUS, "E")
        val sortOffers = predicateFactory.sort(expiredStatus, TelmedexCoupon.FIELD_EXPIRY_DATE_LONG, Order.ASCENDING)
        return repository.getCoupons(sortOffers)
    }

    override fun getSortedUsedCoupons(): Observable<List<TelmedexCoupon>> {
        val usedStatus = predicateFactory.equal(TelmedexCoupon.FIELD_STATUS, "U")
        val sortOffers = predicateFactory.sort(usedStatus, TelmedexCoupon.FIELD_EXPIRY_DATE_LONG, Order.ASCENDING)
        return repository.getCoupons(sortOffers)
    }

    override fun getSortedActiveCoupons(): Observable<List<TelmedexCoupon>> {
        val activeStatus = predicateFactory.equal(TelmedexCoupon.FIELD_STATUS, "I")
        val sortOffers = predicateFactory.sort(activeStatus, TelmedexCoupon.FIELD_EXPIRY_DATE_LONG, Order.ASCENDING)
        return repository.getCoupons(sortOffers)
    }

    // Passes straight to the repository. ClmOptional carries a coupon that may be absent for
    // couponId.
    override fun getCoupon(couponId: Long): Observable<ClmOptional<TelmedexCoupon>>
    {
        return repository.getCouponDetails(couponId)
    }

    // Uses the same transformer chain as updateCoupons but without the synchronizationUseCase
    // check.
    override fun updateCoupon(couponId: Long): Completable
    {
        return repository.updateCoupon(couponId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }
}
