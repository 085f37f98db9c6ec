/*
 * Keeps a local store of lotteries in step with the REST service and exposes that store as
 * observables. The read methods query only the local repository. The update methods fetch from
 * TelmedexRestLotteryRepository, using the authenticated endpoint when a user is logged in and the
 * public one otherwise. They then fill in millisecond date fields and the availability flag, and
 * save on the threadExecutor thread. registerCoupon only posts to the server and never touches the
 * store.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLotteryPrizeList
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLottery as RealmTelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryPrizeList as RealmTelmedexLotteryPrizeList
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexImage
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.setTimeToMidnight
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * localRepository is internal rather than private, so other code in the same module can reach the
 * store this repository writes to.
 */
class TelmedexLotteryRepository(
        internal val localRepository: Architecture.LocalRepository,
        private val remoteRepository: TelmedexRestLotteryRepository,
        private val tokenRepository: Architecture.TokenRepository,
        private val threadExecutor: ThreadExecutor) : TelmedexLotteryContract.TelmedexLotteriesRepository {
    
    /**
     * Maps each contract type to its Realm class, so local queries made with TelmedexLottery::class
     * resolve to the stored Realm objects.
     */
    init {
        localRepository.registerType(TelmedexRewardDataContract.TelmedexImage::class.java, TelmedexImage::class.java)
        localRepository.registerType(TelmedexLottery::class.java, RealmTelmedexLottery::class.java)
        localRepository.registerType(TelmedexLotteryPrizeList::class.java, RealmTelmedexLotteryPrizeList::class.java)
    }
    
    /**
     * Reads only the local store; updateLotteries is what refreshes that store from the server.
     */
    override fun getLotteries(predicate: Predicate?): Observable<List<TelmedexLottery>> {
        return localRepository.getObservableList(TelmedexLottery::class.java, predicate)
    }
    
    /**
     * Looks the lottery up by its code field; the ClmOptional wrapper lets the stream stand for a
     * code that has no stored lottery.
     */
    override fun getLotteryDetails(lotteryCode: String): Observable<ClmOptional<TelmedexLottery>> {
        return localRepository.getObservable(TelmedexLottery::class.java, TelmedexLottery.FIELD_CODE, lotteryCode)
    }
    
    override fun updateLotteryDetails(lotteryCode: String): Completable {
        // Login state picks the endpoint: when isLoggedIn() is true the token goes to the b2c/me
        // path, otherwise the token value is unused and the public path is called.
        return tokenRepository.getTokenOrGuest().flatMap {
            (if (tokenRepository.isLoggedIn()) remoteRepository.getLotteryDetails(
                    it.token, lotteryCode)
            else remoteRepository.getLotteryDetails(lotteryCode)).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
                // Same derivation as rewriteDetailsLocalParams, written inline. A blank
                // countryCode such as "" or "  " sets availableEverywhere to true, while a
                // non-blank one leaves the flag as received and never forces it to false.
                if (it.countryCode.isBlank()) it.availableEverywhere = true
                // An empty date string skips both derived fields and leaves them unchanged; a
                // non-empty one is parsed by Joda DateTime, which throws on an unparseable string
                // and so fails the Completable.
                if (it.startDate.length > 0) {
                    it.startDateLong = DateTime(it.startDate).millis
                    it.startDateLongWithoutTime = it.startDate.setTimeToMidnight()
                }
                if (it.endDate.length > 0) {
                    it.endDateLong = DateTime(it.endDate).millis
                    it.endDateLongWithoutTime = it.endDate.setTimeToMidnight()
                }
                if (it.drawingDate.length > 0) {
                    it.drawingDateLong = DateTime(it.drawingDate).millis
                    it.drawingDateLongWithoutTime = it.drawingDate.setTimeToMidnight()
                }
                it
            }.observeOn(Schedulers.from(threadExecutor)).map {
                // Saving runs on the threadExecutor thread after the mapping done on the main
                // thread; the save's result is then dropped by toCompletable.
                localRepository.save(it)
            }
        }.toCompletable()
    }

    override fun updateLotteries(): Completable {
        // Splits the fetched list so each lottery is mapped on the main thread, then regathers it
        // with toList so that clearing, saving and pruning run once for the whole batch.
        return tokenRepository.getTokenOrGuest().flatMap {
            (if (tokenRepository.isLoggedIn()) remoteRepository.getLotteries(it.token)
            else remoteRepository.getLotteries()).subscribeOn(
                    Schedulers.io()).toObservable().flatMapIterable { it }.observeOn(
                    AndroidSchedulers.mainThread()).map(rewriteDetailsLocalParams()).toList().observeOn(
                    Schedulers.from(threadExecutor)).map {
                // Every stored prize list is deleted before the new lotteries are saved, and
                // lotteries absent from the fetched list are then removed; an empty response goes
                // through the same three steps with an empty list.
                localRepository.deleteAll(TelmedexLotteryPrizeList::class.java)
                localRepository.save(it)
                localRepository.deleteNotExistingIn(it, TelmedexLottery::class.java)
            }
        }.toCompletable()
    }

    // Fills in the millisecond date fields and marks lotteries without a country as available everywhere
    private fun rewriteDetailsLocalParams(): (RealmTelmedexLottery) -> RealmTelmedexLottery = {
        if (it.startDate.length > 0) {
            // startDateLong holds the full instant in milliseconds, and startDateLongWithoutTime
            // holds what setTimeToMidnight returns for the same string.
            it.startDateLong = DateTime(it.startDate).millis
            it.startDateLongWithoutTime = it.startDate.setTimeToMidnight()
        }
        if (it.endDate.length > 0) {
            it.endDateLong = DateTime(it.endDate).millis
            it.endDateLongWithoutTime = it.endDate.setTimeToMidnight()
        }
        if (it.drawingDate.length > 0) {
            it.drawingDateLong = DateTime(it.drawingDate).millis
            it.drawingDateLongWithoutTime = it.drawingDate.setTimeToMidnight()
        }
        if (it.countryCode.isBlank()) it.availableEverywhere = true
        it
    }
  
    override fun registerCoupon(lotteryCode: String, lotteryCoupon: TelmedexLotteryCoupon): Completable  {
        // Uses getToken, not getTokenOrGuest: registering a coupon requires a signed-in user.
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable {
            // Only the Completable's outcome is moved to the main thread; the request itself is
            // started on the io scheduler set above.
            remoteRepository.registerLotteryForCoupon(it.token, lotteryCode, lotteryCoupon).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
