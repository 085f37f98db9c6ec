/*
 * Connects the lottery enter-code view to its view model and sends the user back once a coupon is
 * registered. Enter-button clicks and coupon text changes are subscribed at construction: clicks
 * call registerCoupon, and text changes call codeChanged. Each new view-model state either
 * triggers the success popup and back navigation or is handed to the view to render. Codes from
 * the scanner go the same way as typed ones: they are written into the field and passed to
 * codeChanged. Button clicks, screen start and screen stop are each logged to analytics under the
 * LotteryEnterCodeScreen class name.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeView
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeViewModel
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteryEnterCodeViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.media.MediaContract.MlScannerPresenter
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController.MlScannerListener

import io.reactivex.rxkotlin.addTo

import java.util.ArrayList

class TelmedexLotteryEnterCodePresenter(
    val router: Router,
    val view: TelmedexLotteryEnterCodeView,
    viewModel: TelmedexLotteryEnterCodeViewModel,
    uiEventHandler: UiEventHandler,
    val uiEventResolver: UiEventResolver,
    private val scannerPresenter: MlScannerPresenter,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexLotteryEnterCodeViewState, TelmedexLotteryEnterCodeViewModel>(viewModel, uiEventHandler),
    TelmedexLotteryContract.TelmedexLotteryEnterCodePresenter,
    MlScannerListener {

    /**
     * The subscriptions are made once, in the constructor, and collected in the base class's
     * disposables rather than being held in separate fields.
     */
    init {
        view.enterButtonClicks()
            .subscribe {
                // The click event name is the analytics id's simple class name followed by
                // ".enterCodeButton".
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LotteryEnterCodeScreen::class.simpleName}.enterCodeButton")
                viewModel.registerCoupon() }
            .addTo(compositeDisposable = disposables)

        // The view emits codes that are already trimmed, so the view model never receives leading
        // or trailing whitespace from typing.
        view.couponCodeChanged()
            .subscribe { code -> viewModel.codeChanged(code) }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LotteryEnterCodeScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexLotteryEnterCodeViewState) {
        // A registered state does not reach view.render, so the field and button keep whatever
        // they last showed before the popup.
        if (state.isRegistered)
            showSuccessDialog()
        else view.render(state)
    }

    private fun showSuccessDialog() {
        // The popup text comes from a string resource through the view's Context, and the popup
        // uses the success style.
        uiEventResolver.showPopup(message = view.getContext().getString(R.string.labels_redemption_lottery_registered),
            style = UiEventResolver.Style.SUCCESS)
        // After the popup is requested, the router leaves this screen, so there is no further
        // rendering after a successful registration.
        router.previousScreen()
    }

    override fun onScannerPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LotteryEnterCodeScreen::class.simpleName}.scannerCodeButton")
        // This presenter is passed as the MlScannerListener, so scan results and errors come back
        // to onScan and onError here.
        scannerPresenter.startScannerActivity(this)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LotteryEnterCodeScreen::class.simpleName)
    }

    override fun onScan(result: ArrayList<ScanResult>) {
        // Only the last entry of the scan results is used, and an empty list makes last() throw.
        val resultCode: String = result.last().code
        view.renderCode(resultCode)
        // The code is also passed to the view model directly, so validation does not rely on the
        // field's text-change stream firing.
        viewModel.codeChanged(resultCode)
    }

    override fun onError(errorMessage: String) {
    }

}
