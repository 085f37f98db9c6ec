/*
 * Keeps a local store of point balances, money value, progress trackers, pending points and
 * expiring points in step with a remote service, and exposes observable reads of that store. Each
 * fetch or update method follows the same path: get a token, call the remote repository with it,
 * turn date strings into epoch millis, clear or prune old local rows, save the response on the
 * threadExecutor's scheduler, and finish on the Android main thread. The getters only read the
 * local repository, so they emit what the last successful fetch saved. Local repository calls not
 * overridden here are delegated to localRepository.
 */
package com.talronor.clm.mobile.telmedex.balance.data

import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexAccountPointBalance
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalance
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexBalanceWrapper
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexExpirationPoints
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexMoneyValue
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexPendingPoints
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTick
import com.talronor.clm.mobile.telmedex.balance.data.model.realm.TelmedexProgressTracker
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class TelmedexBalanceRepository(private val localRepository: Architecture.LocalRepository,
                               private val tokenRepository: Architecture.TokenRepository,
                               private val threadExecutor: ThreadExecutor,
                               private val remoteRepository: TelmedexBalanceRestRepository)
    : TelmedexBalanceContract.TelmedexBalanceRepository, Architecture.LocalRepository by localRepository {

    /**
     * Maps each contract interface to its realm class so the generic localRepository knows which
     * concrete class stands for it; this runs once per instance, before any method below can be
     * called.
     */
    init {
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexBalanceWrapper::class.java, TelmedexBalanceWrapper::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexAccountPointBalance::class.java, TelmedexAccountPointBalance::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexBalance::class.java, TelmedexBalance::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexMoneyValue::class.java, TelmedexMoneyValue::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexProgressTick::class.java, TelmedexProgressTick::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexProgressTracker::class.java, TelmedexProgressTracker::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexPendingPoints::class.java, TelmedexPendingPoints::class.java)
        localRepository.registerType(TelmedexBalanceDataContract.TelmedexExpirationPoints::class.java, TelmedexExpirationPoints::class.java)
    }


    /**
     * Results are discarded by toCompletable, so callers learn only success or the first error
     * from the token, remote call, parsing or storage steps, and then read the data back through
     * getBalances or getTotalHouseholdPointsBalance.
     */
    override fun updateBalances(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getBalance(token.token)
                            .subscribeOn(Schedulers.io())
                            .map {
                                // Date parsing runs on the io scheduler here, before the switch to
                                // threadExecutor; entries whose expirationDate is null keep
                                // whatever expirationDateLong they already had. For example,
                                // "1970-01-01T00:00:01Z" becomes 1000.
                                it.householdPointBalances.forEach {
                                    if (it.expirationDate != null) {
                                        it.expirationDateLong = DateTime(it.expirationDate).millis
                                    }
                                }
                                it.pointBalances.forEach {
                                    if (it.expirationDate != null) {
                                        it.expirationDateLong = DateTime(it.expirationDate).millis
                                    }
                                }
                                it
                            }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                // Both child tables are cleared before the save, on the same
                                // executor thread, so balances missing from the new response do
                                // not linger beside the new ones.
                                localRepository.deleteAll(TelmedexBalanceDataContract.TelmedexAccountPointBalance::class.java)
                                localRepository.deleteAll(TelmedexBalanceDataContract.TelmedexBalance::class.java)
                                localRepository.save(it)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()

    }

    /**
     * Emits an empty list until updateBalances has saved data at least once.
     */
    override fun getBalances(): Observable<List<TelmedexBalanceDataContract.TelmedexBalance>> {
        return localRepository.getObservableList(TelmedexBalanceDataContract.TelmedexBalance::class.java)
    }

    /**
     * Saves the response without clearing anything first, unlike the other fetches.
     */
    override fun fetchMoneyValue(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getMoneyValue(token.token)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                localRepository.save(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()

    }

    /**
     * Looks up the row whose "id" field equals SINGLETON_ID; ClmOptional lets the stream emit "no
     * row yet" instead of null.
     */
    override fun getMobileValue(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexMoneyValue>> {
        return localRepository
                .getObservable(TelmedexBalanceDataContract.TelmedexMoneyValue::class.java,"id", SINGLETON_ID)
    }

    /**
     * Progress ticks are wiped entirely, but trackers are only pruned to those present in the new
     * list and then saved, so trackers found in both the old and the new data stay in the store
     * while their ticks come only from the response.
     */
    override fun fetchProgressTruckers(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getProgressTrackers(token.token)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                localRepository.deleteAll(TelmedexBalanceDataContract.TelmedexProgressTick::class.java)
                                localRepository.deleteNotExistingIn<TelmedexBalanceDataContract.TelmedexProgressTracker>(it,
                                        TelmedexBalanceDataContract.TelmedexProgressTracker::class.java)
                                localRepository.save(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()

    }

    override fun getProgressTruckers(): Observable<List<TelmedexBalanceDataContract.TelmedexProgressTracker>> {
        return localRepository.getObservableList(TelmedexBalanceDataContract.TelmedexProgressTracker::class.java)
    }

    /**
     * Only the waitingToBookPoints list from the response is stored; any other content of the
     * response is dropped. Date parsing here runs on the threadExecutor thread, unlike in
     * updateBalances.
     */
    override fun fetchPendingPoints(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getPendingPoints( token.token)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                it.waitingToBookPoints.forEach {
                                    // transactionBookingDate is a non-null string, so blank values
                                    // are skipped rather than null ones, and those entries keep
                                    // their current transactionBookingDateLong.
                                    if (it.transactionBookingDate.isNotBlank()) {
                                        it.transactionBookingDateLong = DateTime(it.transactionBookingDate).millis
                                    }
                                }
                                // The whole pending table is cleared before the new list is saved,
                                // so an empty response leaves no pending points.
                                localRepository.deleteAll(TelmedexPendingPoints::class.java)
                                localRepository.save(it.waitingToBookPoints)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()

    }

    override fun getPendingPoints(): Observable<List<TelmedexBalanceDataContract.TelmedexPendingPoints>> {
        return localRepository.getObservableList(TelmedexBalanceDataContract.TelmedexPendingPoints::class.java)
    }

    /**
     * The response is a list, saved after the same blank-date check and a full clear of the table,
     * so an empty list empties the store.
     */
    override fun fetchExpirationPoints(): Completable {
        return tokenRepository.getToken().observeOn(Schedulers.io())
                .flatMap {token ->
                    remoteRepository.getExpirationPoints( token.token)
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                it.forEach {
                                    if (it.expirationDate.isNotBlank()) {
                                        it.expirationDateLong = DateTime(it.expirationDate).millis
                                    }
                                }
                                localRepository.deleteAll(TelmedexExpirationPoints::class.java)
                                localRepository.save(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()

    }

    override fun getExpirationPoints(): Observable<List<TelmedexBalanceDataContract.TelmedexExpirationPoints>> {
        return localRepository.getObservableList(TelmedexBalanceDataContract.TelmedexExpirationPoints::class.java)
    }

    /**
     * Reads the wrapper without an id filter; updateBalances saves a wrapper each time but does
     * not delete the old one.
     */
    override fun getTotalHouseholdPointsBalance(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexBalanceWrapper>> {
        return localRepository.getObservable(TelmedexBalanceDataContract.TelmedexBalanceWrapper::class.java)
    }

    /**
     * Forwards teardown to localRepository; the other methods here also go through that
     * repository.
     */
    override fun deInit() {
        localRepository.deInit()
    }

}
