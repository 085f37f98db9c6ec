/*
 * Gives callers one lottery's details by its code. Reads come straight from the repository as an
 * observable of an optional lottery. A refresh runs the repository update and then wraps it with
 * the network-state sync transformer and the error handler. Neither method applies a scheduler
 * transformer, so callers choose the threads.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.domain

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexLotteryDetailsUseCase(private val errorHandler: Architecture.ErrorHandler,
                                   private val repository: TelmedexLotteryContract.TelmedexLotteriesRepository,
                                   private val internetNetworkState: ApplicationContract.ApplicationState,
                                   private val schedulerApplier: Architecture.SchedulerApplier):
    UseCase(schedulerApplier, internetNetworkState),
    TelmedexLotteryContract.TelmedexLotteryDetailsUseCase {
    
    /**
     * Returns the repository stream unchanged, with no scheduler, sync or error transformers.
     */
    override fun getLotteryDetails(lotteryCode: String): Observable<ClmOptional<TelmedexLottery>> =
        repository.getLotteryDetails(lotteryCode)
    
    /**
     * Sync-state handling is composed before error handling, so the error transformer wraps the
     * sync-handled Completable.
     */
    override fun updateLotteryDetails(lotteryCode: String): Completable =
        repository.updateLotteryDetails(lotteryCode)
            .compose(internetNetworkState.handleOnSyncCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            
}
