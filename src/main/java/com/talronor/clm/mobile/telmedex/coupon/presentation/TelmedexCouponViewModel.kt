/*
 * Loads the active, used and expired coupon lists when the view model is created and keeps them in
 * one view state for observers. The three use-case streams are zipped, so the state is written
 * only after all three have emitted. The progress flag is raised on subscription and cleared on
 * success or on error. updateCoupons asks the use case for a refresh and, on completion or error,
 * only clears the progress flag.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponUseCase
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponViewState
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo

class TelmedexCouponViewModel(app: Application)
    : TelmedexViewModel<TelmedexCouponViewState>(app), TelmedexCouponContract.TelmedexCouponViewModel {

    /**
     * Resolved from the application's Kodein injector; it must stay declared above the init block,
     * which uses it as soon as construction reaches that block.
     */
    private val useCase = app.injector.instance<TelmedexCouponUseCase>()

    override fun getDefaultViewState(): TelmedexCouponViewState = TelmedexCouponViewState()

    init {
        // Zip pairs the n-th emission of each stream. For example, if the active stream emits
        // twice and the used and expired streams once each, only one Triple is built until the
        // other two streams emit again.
        Observable.zip(
            useCase.getSortedActiveCoupons(),
            useCase.getSortedUsedCoupons(),
            useCase.getSortedExpiredCoupons(),
            Function3<List<TelmedexCoupon>, List<TelmedexCoupon>, List<TelmedexCoupon>, Triple<List<TelmedexCoupon>, List<TelmedexCoupon>, List<TelmedexCoupon>>> { active, used, expired -> Triple(active, used, expired) })
            .doOnSubscribe { setState(state.copy(showProgress = true)) }
            .doOnError { setState(state.copy(showProgress = false)) }
            .subscribeWith(ViewModelObserver(this) {
                // All three lists and the cleared progress flag go into a single copy, so
                // observers never see a half-updated state.
                setState(state.copy(couponsActiveList = it.first, couponsUsedList = it.second, couponsExpiredList = it.third, showProgress = false))
            }).addTo(disposables)
    }

    override fun updateCoupons() {
        // This method does not raise showProgress itself. It only clears the flag when the
        // completable finishes or fails.
        useCase.updateCoupons()
            .doOnError { setState(state.copy(showProgress = false)) }
            .subscribeWith(ViewModelCompletableObserver(this) {
                setState(state.copy(showProgress = false))
            })
            .addTo(disposables)
    }
}
