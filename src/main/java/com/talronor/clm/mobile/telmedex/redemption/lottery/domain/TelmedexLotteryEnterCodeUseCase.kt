/*
 * Registers a coupon against a lottery code through the repository. The resulting Completable is
 * wrapped in error handling, thread switching and network-state sync handling. The synchronization
 * use case is injected through the constructor, and the base UseCase gets the scheduler applier
 * and network state.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.domain

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexLotteryEnterCodeUseCase(private val errorHandler: Architecture.ErrorHandler,
                                     private val repository: TelmedexLotteryContract.TelmedexLotteriesRepository,
                                     private val internetNetworkState: ApplicationContract.ApplicationState,
                                     private val schedulerApplier: Architecture.SchedulerApplier,
                                     private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase): UseCase(schedulerApplier, internetNetworkState),
    TelmedexLotteryContract.TelmedexLotteryEnterCodeUseCase {
    /**
     * Each compose wraps the chain built so far. Errors are handled nearest the repository call,
     * the result is moved to the foreground, the subscription is started on a background
     * scheduler, and sync-state handling wraps the whole chain as the outermost layer.
     */
    override fun registerCoupon(lotteryCode: String, lotteryCoupon: TelmedexLotteryCoupon): Completable =
        repository.registerCoupon(lotteryCode, lotteryCoupon)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    
}
