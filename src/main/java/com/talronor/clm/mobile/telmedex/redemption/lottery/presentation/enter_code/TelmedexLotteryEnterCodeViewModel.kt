/*
 * Holds the coupon entry state for one lottery and registers the entered code through a use case
 * taken from the app injector. codeChanged records the text and whether it is usable.
 * registerCoupon calls the use case only when that flag is set; otherwise it sets the "code
 * required" message. The Completable's subscription goes to the shared disposables. Completion
 * sets isRegistered, and an error picks one of two messages based on the exception's shape.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeUseCase
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeViewState
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException

class TelmedexLotteryEnterCodeViewModel(
    override val app: Application,
    private val lotteryId: String
) : TelmedexViewModel<TelmedexLotteryEnterCodeViewState>(app), TelmedexLotteryContract.TelmedexLotteryEnterCodeViewModel {
    private val useCase: TelmedexLotteryEnterCodeUseCase = app.injector().instance()

    /**
     * The initial state carries an empty coupon code.
     */
    override fun getDefaultViewState(): TelmedexLotteryEnterCodeViewState =
        TelmedexLotteryEnterCodeViewState("")

    override fun registerCoupon() {
        if (state.isValidCouponCode)
            // The coupon wraps the code stored in state when this runs, and the lottery id comes
            // from the constructor.
            useCase.registerCoupon(lotteryId, TelmedexLotteryCoupon(state.couponCode)).subscribe(object : CompletableObserver {
                override fun onComplete() {
                    setState(state.copy(isRegistered = true))
                    ClmLogger.log("on complete")
                }

                override fun onSubscribe(d: Disposable) {
                    // Handing the Disposable to addToDisposables keeps this subscription with the
                    // view model's other tracked subscriptions.
                    addToDisposables(d)
                    ClmLogger.log("on subscribe")
                }

                override fun onError(e: Throwable) {

                    // The invalid-code message appears only when the error is a CompositeException
                    // whose first inner exception is an ApiError. An ApiError that arrives
                    // unwrapped, or sits at a later index, gets the generic error message.
                    if( e is CompositeException && e.exceptions.isNotEmpty() && e.exceptions[0] is ApiError){
                        setState(state.copy(isRegistered = false,
                            message = app.getString( com.talronor.clm.mobile.telmedex.R.string.labels_redemption_lotteryEnterCode_code_invalidError)))

                    }else{
                        setState(state.copy(isRegistered = false,
                            message = app.getString( com.talronor.clm.mobile.telmedex.R.string.labels_redemption_lotteryEnterCode_code_error)))

                    }



                }
            })
        else
            setState(state.copy(
                message = app.getString( com.talronor.clm.mobile.telmedex.R.string.labels_redemption_lotteryEnterCode_code_required)))
    }

    override fun codeChanged(code: String) {
        // Empty input keeps the previous couponCode and only clears the flag. For example, typing
        // "AB" and then clearing it leaves couponCode "AB" with isValidCouponCode false, so
        // registerCoupon shows the required message.
        if (code.isNotEmpty())
            setState(state.copy(couponCode = code, isValidCouponCode = true))
        else
            setState(state.copy(isValidCouponCode = false,
                message = app.getString( com.talronor.clm.mobile.telmedex.R.string.labels_redemption_lotteryEnterCode_code_required)))

        }

}
