/*
 * Keeps a local store of coupons in step with a remote coupon service and serves reads from that
 * local store. Reads go straight to the delegated local repository. Each update first fetches a
 * token, calls the remote service with it, and fills in the derived date and availability fields
 * on each fetched coupon. It then saves the coupons on the injected thread executor's scheduler. A
 * full refresh also deletes local coupons that the server no longer returns.
 */
package com.talronor.clm.mobile.telmedex.coupon.data

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.realm.TelmedexCoupon
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class TelmedexCouponRepository(
        private val localRepository: Architecture.LocalRepository,
        private val remoteRepository: TelmedexRestCouponRepository,
        private val tokenRepository: Architecture.TokenRepository,
        private val threadExecutor: ThreadExecutor
): TelmedexCouponContract.TelmedexCouponRepository, Architecture.LocalRepository by localRepository {

    /**
     * Registers the contract type against the realm class TelmedexCoupon before any query below
     * names the contract type.
     */
    init {
        localRepository.registerType(TelmedexCouponDataContract.TelmedexCoupon::class.java, TelmedexCoupon::class.java)
    }

    /**
     * Reads only from local storage. Remote changes reach callers only after updateCoupon or
     * updateCoupons has saved them.
     */
    override fun getCoupons(predicate: Predicate?): Observable<List<TelmedexCouponDataContract.TelmedexCoupon>> {
        return localRepository.getObservableList(TelmedexCouponDataContract.TelmedexCoupon::class.java, predicate)
    }

    override fun getCouponDetails(couponId: Long): Observable<ClmOptional<TelmedexCouponDataContract.TelmedexCoupon>> {
        return localRepository.getObservable(TelmedexCouponDataContract.TelmedexCoupon::class.java, "id", couponId)
    }

    override fun updateCoupon(couponId: Long): Completable {
        // The token request is observed on the io scheduler, so the remote call is made there.
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMap {
            remoteRepository.getCouponDetails(it.token, couponId)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        if(it.expiryDate != "") {
                            // Moves the expiry to the last millisecond of its day by adding one
                            // day and subtracting 1 ms. A value that parses to midnight becomes
                            // 23:59:59.999 of the same day.
                            it.expiryDateLong = DateTime(it.expiryDate).plusDays(1).minusMillis(1).millis
                            it.hasExpiryDate = true
                        }
                        else it.hasExpiryDate = false
                        // A non-blank country code leaves availableEverywhere as it came from the
                        // server.
                        if (it.countryCode.isBlank()) it.availableEverywhere = true
                        if (!it.issueDate.isNullOrEmpty())  it.issueDateLong = DateTime(it.issueDate).millis
                        if (it.usageStartDate != "") {
                            it.usageStartDateLong = DateTime(it.usageStartDate).millis
                            it.hasUsageStartDate = true
                        } else it.hasUsageStartDate = false
                        it
                    }
                    .map {
                        // Runs on the thread executor's scheduler. Only completion is reported to
                        // the caller.
                        localRepository.save(it)
                    }
        }.toCompletable()
    }

    /**
     * Unlike updateCoupon, this fills in the derived fields on the io scheduler. It switches to
     * the thread executor only for the delete and save.
     */
    override fun updateCoupons(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMap {
            remoteRepository.getCoupons(it.token)
                    .observeOn(Schedulers.io())
                    .map { couponList ->
                        couponList.forEach { coupon ->
                            if (coupon.expiryDate != "") {
                                coupon.expiryDateLong = DateTime(coupon.expiryDate).plusDays(1).minusMillis(1).millis
                                coupon.hasExpiryDate = true
                            } else coupon.hasExpiryDate = false
                            if (coupon.countryCode.isBlank()) coupon.availableEverywhere = true
                            if (!coupon.issueDate.isNullOrEmpty())  coupon.issueDateLong = DateTime(coupon.issueDate).millis
                            if (coupon.usageStartDate != "") {
                                coupon.usageStartDateLong = DateTime(coupon.usageStartDate).millis
                                coupon.hasUsageStartDate = true
                            } else coupon.hasUsageStartDate = false
                        }
                        couponList
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        // Removes local coupons whose id is missing from the fetched list, before
                        // the save. For example, local ids 1, 2, 3 with server ids 2, 3, 4 leave
                        // 2, 3, 4 stored.
                        localRepository.deleteNotExistingIn(it, TelmedexCouponDataContract.TelmedexCoupon::class.java,
                                "id", Architecture.IdFieldType.LONG)
                        localRepository.save(it)
                    }
        }.toCompletable()
    }

}
