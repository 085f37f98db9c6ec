/*
 * Seeds the screen state with the coupons passed in the confirmation args, then forces fresh loads
 * of coupons, customer data and transaction totals as soon as the view model is created. Each load
 * runs on its own and is added to disposables. setShowRateDialog reports back by pushing true into
 * a BehaviorSubject that the injector shares under a tag.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class TelmedexBasketConfirmationViewModel(
    app: Application,
    val basketConfirmationArgs: TelmedexBasketContract.TelmedexBasketConfirmationArgs
): TelmedexViewModel<TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState>(app), TelmedexBasketContract.TelmedexBasketConfirmationViewModel {

    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = app.injector.instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = app.injector.instance()
    /**
     * A BehaviorSubject keeps its latest value, so a subscriber that attaches after
     * setShowRateDialog still receives true.
     */
    private val showRateDialogInRewardsChange: BehaviorSubject<Boolean> = app.injector.instance(tag = "ShowRateDialogInRewardsBehavior")

    init {
        // The default state holds an empty list, and this copy swaps in the args' coupons before
        // any refresh starts.
        setState(state.copy(basketConfirmationArgs.coupons))
        updateData()
    }

    private fun updateData() {
        // The three refreshes start together, with no ordering between them. Passing true forces a
        // reload, and whether a failure is shown depends on CommonConfig.SHOW_ERROR.
        couponUseCase.updateCoupons(true).subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR)).addTo(disposables)
        memberUseCase.updateCustomer(true).subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR)).addTo(disposables)
        transactionUseCase.updateTransactionsTotal(forceUpdate = true).subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR)).addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState = TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState(emptyList())
    override fun setShowRateDialog() {
        showRateDialogInRewardsChange.onNext(true)
    }

}
