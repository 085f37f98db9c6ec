/*
 * View model for the payment step that starts with the coupons from the confirmation arguments and
 * a default state. After a 300 ms timer observed on the main thread, it flips the state to
 * success, which the presenter turns into navigation. The timer subscription is added to
 * disposables together with the view model's other subscriptions.
 */
package com.talronor.clm.mobile.telmedex.redemption.createpayment

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class TelmedexCreatePaymentViewModel(override val app: Application, val paymentConfirm: TelmedexBasketContract.TelmedexPaymentConfirmationArgs): TelmedexViewModel<TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState>(app), TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel
{
    // Seeded from the arguments passed into the view model; the presenter forwards whatever list
    // is held here.
    override var coupons : List<TelmedexBasketDataContract.Response.TelmedexCoupon> = paymentConfirm.coupons

    override fun getDefaultViewState(): TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState {
        return TelmedexCreatePaymentContract.TelmedexCreatePaymentViewState()
    }

    init
    {
        // Reports success after a short delay so the presenter moves on to the confirmation screen
        Completable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                ViewModelCompletableObserver(this)
                {
                    setState(getState().copy(isSuccess = true))
                }
            )
            .addTo(disposables)
    }

}
