/*
 * Declares the two layers of the balance feature: a use case interface and a repository interface
 * whose method names match one to one. Methods named fetch or update return a Completable that
 * signals completion without a value. Methods named get return Observables that emit values. The
 * signatures differ between the layers: the repository hands out data-contract types, while the
 * use case returns domain models for pending and expiration points and a plain Long for the
 * household total, so any implementation of the use case has to convert between them.
 */
package com.talronor.clm.mobile.telmedex.balance

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexBalance
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexBalanceWrapper
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexExpirationPoints
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexMoneyValue
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexPendingPoints
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract.TelmedexProgressTracker
import com.talronor.clm.mobile.telmedex.balance.domain.model.TelmedexExpirationPointsDomainModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

interface TelmedexBalanceContract {

    interface TelmedexBalanceUseCase: Architecture.UseCase {
        fun updateBalances(): Completable
        fun getBalances(): Observable<List<TelmedexBalance>>
        /**
         * ClmOptional lets an absent money value be emitted, because an RxJava 2 Observable cannot
         * emit null.
         */
        fun getMobileValue(): Observable<ClmOptional<TelmedexMoneyValue>>
        /**
         * The flag is defaulted here, but the repository's fetchMoneyValue takes no argument, so
         * whatever forced changes has to be handled in the use case implementation.
         */
        fun fetchMoneyValue(forced: Boolean = false): Completable
        fun fetchProgressTruckers(): Completable
        fun getProgressTruckers(): Observable<List<TelmedexProgressTracker>>
        fun fetchPendingPoints(): Completable
        /**
         * Both pending and expiration points come out as TelmedexExpirationPointsDomainModel here,
         * though the repository keeps them as separate types.
         */
        fun getPendingPoints(): Observable<List<TelmedexExpirationPointsDomainModel>>
        fun fetchExpirationPoints(): Completable
        /**
         * Expiration points are mapped to the same domain model as pending points, even though the
         * repository keeps TelmedexExpirationPoints and TelmedexPendingPoints as different types.
         */
        fun getExpirationPoints(): Observable<List<TelmedexExpirationPointsDomainModel>>
        /**
         * The repository returns an optional wrapper for this, so the implementation has to reduce
         * it to a single Long and decide what to emit when the optional is empty.
         */
        fun getTotalHouseholdPointsBalance(): Observable<Long>

    }

    interface TelmedexBalanceRepository: Architecture.Repository {
        fun updateBalances(): Completable
        fun getBalances(): Observable<List<TelmedexBalance>>
        fun getMobileValue(): Observable<ClmOptional<TelmedexMoneyValue>>
        fun fetchMoneyValue(): Completable
        fun fetchProgressTruckers(): Completable
        fun getProgressTruckers(): Observable<List<TelmedexProgressTracker>>
        fun fetchPendingPoints(): Completable
        fun getPendingPoints(): Observable<List<TelmedexPendingPoints>>
        fun fetchExpirationPoints(): Completable
        fun getExpirationPoints(): Observable<List<TelmedexExpirationPoints>>
        /**
         * Gives the whole balance wrapper, which carries both personal and household totals.
         */
        fun getTotalHouseholdPointsBalance(): Observable<ClmOptional<TelmedexBalanceWrapper>>
    }

}
