/*
 * Sits between the balance repository and its callers. Each fetch or update method asks the
 * repository for a refresh and returns a Completable wrapped with the error handler, the
 * sync-state transformer and a switch to the foreground scheduler. Each get method returns the
 * repository's Observable directly. The pending-points and expiration-points streams are the
 * exception: both are converted to one shared domain model. The household total is reduced to a
 * plain Long with a default of zero.
 */
package com.talronor.clm.mobile.telmedex.balance.domain

import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.balance.domain.model.TelmedexExpirationPointsDomainModel
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * moneyInterval is used only by fetchMoneyValue, as the interval handed to the synchronization
 * check.
 */
class TelmedexBalanceUseCase(private val repository: TelmedexBalanceContract.TelmedexBalanceRepository,
                            private val errorHandler: Architecture.ErrorHandler,
                            private val schedulerApplier: Architecture.SchedulerApplier,
                            private val applicationState: ApplicationContract.ApplicationState,
                            private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
                            private val moneyInterval: TelmedexSynchronizationInterval.TelmedexMoneyValueBalanceSynchronizationInterval)
    : UseCase(schedulerApplier, applicationState), TelmedexBalanceContract.TelmedexBalanceUseCase {

    /**
     * The foreground switch is applied last here, after the error and sync-state transformers. The
     * other fetch methods apply it first.
     */
    override fun updateBalances(): Completable =
            repository.updateBalances()
                    .compose(errorHandler.handleErrorOnCompletable())
                    .compose(applicationState.handleOnSyncCompletable())
                    .compose(schedulerApplier.changeToForeground())

    /**
     * Like every get method, this stream gets none of the scheduler, error or sync-state
     * transformers in this class.
     */
    override fun getBalances(): Observable<List<TelmedexBalanceDataContract.TelmedexBalance>> = repository.getBalances()

    /**
     * The synchronization check is composed first, so the scheduler, error and sync-state
     * transformers wrap whatever it returns. It takes the money-value class as its key, the
     * caller's forced flag and the configured interval.
     */
    override fun fetchMoneyValue(forced: Boolean): Completable =
            repository.fetchMoneyValue()
                    .compose(synchronizationUseCase.checkIfNeeded(
                            TelmedexBalanceDataContract.TelmedexMoneyValue::class.java,
                            forced,
                            moneyInterval.interval))
                    .compose(schedulerApplier.changeToForeground())
                    .compose(errorHandler.handleErrorOnCompletable())
                    .compose(applicationState.handleOnSyncCompletable())

    override fun getMobileValue(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexMoneyValue>> = repository.getMobileValue()

    override fun fetchProgressTruckers(): Completable = repository.fetchProgressTruckers()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    override fun getProgressTruckers(): Observable<List<TelmedexBalanceDataContract.TelmedexProgressTracker>> = repository.getProgressTruckers()

    override fun fetchPendingPoints(): Completable = repository.fetchPendingPoints()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    /**
     * Each pending-points record becomes the same domain model as an expiration record. The
     * booking date and its long form fill the date fields, so consumers can treat both lists
     * alike.
     */
    override fun getPendingPoints(): Observable<List<TelmedexExpirationPointsDomainModel>> =
            repository.getPendingPoints().map { list -> list.map { it.toDomainModel() } }

    override fun fetchExpirationPoints(): Completable =
            repository.fetchExpirationPoints()
                    .compose(schedulerApplier.changeToForeground())
                    .compose(errorHandler.handleErrorOnCompletable())
                    .compose(applicationState.handleOnSyncCompletable())

    override fun getExpirationPoints(): Observable<List<TelmedexExpirationPointsDomainModel>> =
            repository.getExpirationPoints().map { list -> list.map { it.toDomainModel() } }

    /**
     * The expiration date and its long form map straight onto the domain model's date fields,
     * alongside the points.
     */
    private fun TelmedexBalanceDataContract.TelmedexExpirationPoints.toDomainModel() =
            TelmedexExpirationPointsDomainModel(expirationDate, expirationDateLong, points)

    private fun TelmedexBalanceDataContract.TelmedexPendingPoints.toDomainModel() =
            TelmedexExpirationPointsDomainModel(transactionBookingDate, transactionBookingDateLong, points)

    /**
     * If the optional holds no record, the map emits 0 instead of dropping the emission. An empty
     * household result therefore still reaches subscribers as a balance of 0.
     */
    override fun getTotalHouseholdPointsBalance(): Observable<Long> {
        return repository.getTotalHouseholdPointsBalance().map { optional ->
            optional.value?.totalHouseholdPointBalance ?: 0L}
    }
}
