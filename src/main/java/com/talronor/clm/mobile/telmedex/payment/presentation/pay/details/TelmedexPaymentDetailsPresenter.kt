/*
 * Presenter for the payment details screen: it passes the user's choices (pump, product, coupons,
 * vouchers, vehicle id, odometer) to the view model and reacts to the view model's state changes.
 * Continuing with any brand other than "bcmc" first runs lock-screen re-authentication, and this
 * presenter is the listener whose callbacks then authorize the payment. The transfer in each new
 * state picks one step of the flow: launch the Bancontact app, check that it is installed, save
 * the mobile transaction id, or go to the status-checking or web 3DS screen. The lock screen
 * manager is registered in onCreate and removed in onDestroy.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.lock_screen.TelmedexLockScreenContract
import com.talronor.clm.mobile.telmedex.lock_screen.data.TelmedexLockScreenException
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.ClmLogger

import kotlin.Pair

class TelmedexPaymentDetailsPresenter(
    val view: TelmedexPaymentContract.TelmedexPaymentDetailsView,
    viewModel: TelmedexPaymentContract.TelmedexPaymentDetailsViewModel,
    val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    private val callbacksHandler: Architecture.CLMCallbacksHandler,
    private val lockScreenManager: TelmedexLockScreenContract.TelmedexLockScreenManager,
    uiEventResolver: Architecture.UiEventResolver,
    uiEventHandler: Architecture.UiEventHandler
    ) : BasePresenter<TelmedexPaymentContract.TelmedexPaymentDetailsViewState, TelmedexPaymentContract.TelmedexPaymentDetailsViewModel>(viewModel, uiEventHandler),
        TelmedexPaymentContract.TelmedexPaymentDetailsPresenter,
        TelmedexLockScreenContract.TelmedexLockScreenManager.TelmedexReAuthenticateListener{

    /**
     * Both flags start true, so a field counts as blank until its save method is called. They are
     * kept here rather than read back from the view model state.
     */
    private var isBlankOdometer = true
    private var isBlankVehicleId = true
    val uiEventResolver: Architecture.UiEventResolver = uiEventResolver

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // Paired with removeCallback in onDestroy, so the manager stays registered from ON_CREATE
        // to ON_DESTROY.
        callbacksHandler.addCallback(lockScreenManager)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT.first, TelmedexGoogleAnalyticsClassName.PAYMENT.second)
    }

    override fun savePumpNo(pumpNo: Int) {
        viewModel.savePumpNo(pumpNo)
    }

    override val checkedPumpNumber: Int
        get() = viewModel.state.pumpNoChecked

    override fun saveProduct(code: String, name: String) {
        viewModel.saveProduct(code, name)
    }

    override val checkedProduct: Pair<String, String>?
        get() = viewModel.state.productChecked

    override fun goToCouponDetailsView(couponId: Long) {
        router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.CouponPaymentRoute(TelmedexCouponContract.TelmedexCouponModel(couponId, true)))
    }

    override fun goToVoucherDetailsView(couponId: Long) {
        router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.VoucherPaymentRoute(TelmedexCouponContract.TelmedexCouponModel(couponId, true)))
    }

    override fun saveCouponChecked(checkCoupon: Pair<Int, String>) {
        viewModel.saveCouponChecked(checkCoupon)
    }

    override fun saveVouchersChecked(checkedVoucherList: MutableList<Pair<Int, String>>?) {
        viewModel.saveVouchersChecked(checkedVoucherList)
    }

    override fun saveVehicleId(vehicleId: String) {
        // isBlank also treats whitespace-only input as blank, so "  " sets the flag to true.
        isBlankVehicleId = vehicleId.isBlank()
        viewModel.saveVehicleId(vehicleId)
    }

    override fun saveOdometer(odometer: String) {
        isBlankOdometer = odometer.isBlank()
        viewModel.saveOdometer(odometer)
    }

    override fun showErrors(showErrors: Boolean) {
        viewModel.showErrors(showErrors)
    }

    override fun isBlankOdometer(): Boolean {
        return isBlankOdometer
    }

    override fun isBlankVehicleId(): Boolean {
        return isBlankVehicleId
    }

    override fun onContinuePressed() {
        val paymentMethod = viewModel.state.paymentMethod
        // Bancontact ("bcmc") payments are authorized without re-authenticating the user
        if (paymentMethod?.brand != "bcmc"){
            // The progress bar shown here is hidden by onSuccessAuthenticate and
            // onCancelAuthenticate. onErrorAuthenticate does not hide it and goes to the lock
            // screen route instead.
            view.showProgressBar()
            lockScreenManager.reAuthenticateUser(this)
        } else {
            // Skips the listener round trip, so the progress bar is never shown on this path.
            viewModel.paymentAuthorization()
        }
    }

    override fun onSuccessAuthenticate() {
        view.hideProgressBar()
        viewModel.paymentAuthorization()
    }

    override fun onCancelAuthenticate() {
        view.hideProgressBar()
        ClmLogger.log("TelmedexPaymentDetailsPresenter | onCancelAuthenticate()")
    }

    override fun onErrorAuthenticate(error: TelmedexLockScreenException.LockScreenException) {
        // The exception is not inspected; every authentication error leads to the same route.
        router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentLockScreenRoute)
    }

    override fun onPaymentItemClick() {
        router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.PaymentMethodsListRoute)
    }

    /**
     * The branches are checked in order and only the first match runs. With a non-blank intentUrl
     * and no saved id, branch two checks the install. If a later state carries the same transfer
     * with savedLocalMobileTransactionId set, branch one launches the app instead.
     */
    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentDetailsViewState) {
        if (state.savedLocalMobileTransactionId &&
            state.transfer != null &&
            state.transfer.intentUrl.isNotBlank()) {
            startBancontactApplication(prepareIntent(state.transfer.intentUrl))
            viewModel.renderer()
        } else if (state.transfer != null &&
            state.transfer.intentUrl.isNotBlank()){
            view.hideProgressBar()
            checkIfApplicationHasBeenInstalled(state.transfer)
        } else if (state.transfer != null &&
            state.transfer.intentUrl.isBlank() &&
            state.transfer.payUrl.isNotBlank() &&
            !state.savedLocalMobileTransactionId ){
            viewModel.saveMobileTransactionId(state.transfer.mobileTransactionId)
        } else if (state.transfer != null &&
            state.transfer.intentUrl.isBlank() &&
            state.transfer.payUrl.isBlank() &&
            state.transfer.mobileTransactionId != 0L){
            view.hideProgressBar()
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.CheckingTransactionStatusRoute(state.transfer))
            viewModel.renderer()
        } else if (state.savedLocalMobileTransactionId &&
            state.transfer != null &&
            state.transfer.intentUrl.isBlank() &&
            state.transfer.payUrl.isNotBlank()){
            router.nextScreen(TelmedexPaymentContract.TelmedexPaymentScreenRoute.Web3dsRoute(state.transfer))
            viewModel.renderer()
        } else if (state.render) {
            view.render(state)
        }
    }

    private fun checkIfApplicationHasBeenInstalled(transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer) {
        // The check is made against the transfer's intentUrl. If it fails, the transaction is
        // cancelled by id and mopId, and the user sees an information dialog rather than a launch
        // attempt.
        if (PaymentUtils.bancontactHasBeenInstalled(view.getContext(), transfer.intentUrl)){
            viewModel.saveMobileTransactionId(transfer.mobileTransactionId)
        } else {
            viewModel.cancelTransaction(transfer.mobileTransactionId, transfer.mopId)
            showDialog()
        }
    }

    private fun startBancontactApplication(intent: Intent) {
        // Wraps the view intent in a system chooser titled with the Bancontact chooser string, and
        // starts it from the view's context.
        view.getContext().startActivity(Intent.createChooser(intent, view.getContext().getString(R.string.labels_payment_bancontact_chooser_title)))
    }

    private fun prepareIntent(payUrl: String) : Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any flags already set, so FLAG_ACTIVITY_NEW_TASK is the only
        // one on the intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data =  Uri.parse(payUrl)
        return intent

    }

    /**
     * Builds a TelmedexDialog with an information title, the missing-Bancontact-application
     * message and one OK button whose action does nothing.
     */
    private fun showDialog() {
        navigator.showCLMDialog(
            TelmedexDialog.getInstance(
            view.getContext().getString(R.string.profile_dialog_information),
            view.getContext().getString(R.string.labels_pay_dialog_missingBancontactApplication),
            null,
            "",
            { },
            view.getContext().getString(R.string.dialog_ok)))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        callbacksHandler.removeCallback(lockScreenManager)
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only ServiceTemporaryBlockedException gets the long error snackbar; every other cause
        // goes to the base presenter's handling.
        if (errorResult.cause is TelmedexPaymentContract.ServiceTemporaryBlockedException){
            uiEventResolver.showSnackbar(R.string.labels_pay_serviceTemporaryBlocked, Architecture.UiEventResolver.Style.ERROR, Architecture.UiEventResolver.Duration.LONG)
        } else {
            super.handleErrorEvent(errorResult)
        }
    }
}
