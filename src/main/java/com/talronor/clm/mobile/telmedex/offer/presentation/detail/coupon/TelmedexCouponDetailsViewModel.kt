/*
 * Loads the coupon for couponId as soon as the view model is built and keeps the view state in
 * step with it. Construction starts a refresh of the coupon and a subscription to it; each
 * non-null emission puts the coupon into the state, while an error or completion only sets the
 * second copy argument to false. Both subscriptions join disposables and show no errors to the
 * user.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexCouponDetailsViewModel(
    override val app: Application,
    override val couponId: Long
) : TelmedexViewModel<TelmedexOffersContract.TelmedexCouponDetailsViewState>(app),
    TelmedexOffersContract.TelmedexCouponDetailsViewModel {

    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = injector(app).instance()

    /**
     * The refresh starts before the read subscription, and both start at construction.
     */
    init {
        updateCoupon()
        getCoupon()
    }

    // Refreshes the coupon without showing errors to the user.
    private fun updateCoupon() {
        couponUseCase.updateCoupon(couponId)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)
    }

    private fun getCoupon() {
        couponUseCase.getCoupon(couponId)
            .doOnError { state = state.copy(state.coupon, false) }
            .doOnComplete { state = state.copy(state.coupon, false) }
            .subscribeWith(ViewModelObserver(
                viewModel = this,
                showError = false,
                onNext = {
                    it.value?.let { coupon ->
                        state = state.copy(coupon, false)
                    }
                }
            ))
            .addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexOffersContract.TelmedexCouponDetailsViewState =
        TelmedexOffersContract.TelmedexCouponDetailsViewState()

}
