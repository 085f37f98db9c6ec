/*
 * Drives a payment-details screen for one location. On creation it starts refreshes of the
 * location, payment methods and coupons, then subscribes to reads of the location, pump count,
 * payment method and coupons, each writing its result into a shared view state through setState.
 * The user's choices of pump, product, coupon, vouchers, vehicle and odometer are kept in that
 * same state. paymentAuthorization later reads them to build the request body and turns the
 * authorization response into a transaction status transfer. Every subscription is added to
 * disposables, and cancelTransaction and renderer clear the transfer again.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.TelmedexPaymentIdentifierDataContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo

/**
 * locationId is used both to load and refresh the location and, as a decimal string, as siteCode
 * in the authorization body.
 */
class TelmedexPaymentDetailsViewModel(
    override val app: Application,
    val locationId: Long
) : TelmedexViewModel<TelmedexPaymentContract.TelmedexPaymentDetailsViewState>(app),
    TelmedexPaymentContract.TelmedexPaymentDetailsViewModel {

    companion object {
        /**
         * Key passed to synchronizationUseCase.getParameter to read the number of pumps offered at
         * the location.
         */
        const val LOCATION_MAX_PUMPS_COUNT_PARAMETER_CODE = "LOCATION_MAX_PUMPS_COUNT"
    }

    /**
     * These initializers run in declaration order before the init block below, so every use case
     * is resolved before the first call uses it.
     */
    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = app.injector().instance()
    private val paymentUseCase: TelmedexPaymentContract.TelmedexPaymentUseCase = app.injector().instance()
    private val paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = app.injector().instance()

    /**
     * The refresh calls are started before the reads are subscribed. The read results land in
     * state independently, so the screen may render several times as each one arrives.
     */
    init {
        updateLocationByCode(locationId)
        updatePaymentMethods()
        updateCoupons()

        getLocation(locationId)
        getPumpsNumber()
        getLocationProductsForCode(locationId)
        getPaymentMethod()
        getCoupons()
    }

    /**
     * Success changes no state; only errors are handled, by the shared completable observer.
     */
    private fun updateLocationByCode(locationId: Long) {
        locationUseCase.updateLocation(locationId)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    private fun updatePaymentMethods() {
        val paymentIdentifier = paymentIdentifierUseCase.getPaymentIdentifiers()

        // Without a payment identifier no fetch starts, and showProgress is not cleared by this path.
        paymentIdentifier?.let { identifier ->
            paymentUseCase.fetchPaymentMethods(identifier.uuidApplication, true)
                .subscribeWith(ViewModelCompletableObserver(this, onComplete = { setState { copy(showProgress = false) } }))
                .addTo(disposables)
        }
    }

    /**
     * Like the location refresh, this only reports errors and writes nothing to state itself.
     */
    private fun updateCoupons() {
        couponUseCase.updateCoupons(true)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    private fun getLocation(locationId: Long) {
        // A successful read stores the location and requests a render.
        locationUseCase.getLocationById(locationId)
            .subscribeWith(ViewModelSingleObserver(this,
                onSuccess = { setState { copy(location = it, render = true) } }))
            .addTo(disposables)
    }

    /**
     * The pump grid offers pumps 1 to the LOCATION_MAX_PUMPS_COUNT parameter.
     */
    private fun getPumpsNumber() {
        // Emissions whose value is null leave the state unchanged; otherwise the parameter's value
        // becomes pumpsNumber.
        synchronizationUseCase.getParameter(LOCATION_MAX_PUMPS_COUNT_PARAMETER_CODE)
            .subscribeWith(ViewModelObserver(this,
                onNext = { it.value?.let { parameter -> setState { copy(pumpsNumber = parameter.value.toInt(), render = true) } } }))
            .addTo(disposables)
    }

    private fun getLocationProductsForCode(locationId: Long) {
    }

    /**
     * Because of andThen, getPaymentMethods is subscribed only after the deselect completes, and a
     * failing deselect means no read takes place.
     */
    private fun getPaymentMethod() {
        // Clears the current selection before the stored payment methods are read.
        paymentUseCase.deselectPaymentMethod()
            .andThen(paymentUseCase.getPaymentMethods())
            .subscribeWith(ViewModelObserver(this,
                onNext = {
                    it.value?.let { pm ->
                        // Selected card first, then default, then other available, then Bancontact.
                        var defaultMethodOfPayment = pm.enrolledCards.find { card -> card.isSelected }

                        // Example: with no selected card and no available default card, and cards
                        // mopId 3 bcmc and mopId 5 visa available, the descending sort tries 5
                        // first and picks the visa. If the only cards are bcmc, the last step
                        // picks the highest mopId among them.
                        if (defaultMethodOfPayment.isNullDefaultPaymentMethod) {
                            defaultMethodOfPayment = pm.getDefaultAndAvailableMethodOfPayments
                            if (defaultMethodOfPayment.isNullDefaultPaymentMethod) {
                                defaultMethodOfPayment = pm.getOtherAndAvailableMethodOfPayments
                                if (defaultMethodOfPayment.isNullDefaultPaymentMethod) {
                                    defaultMethodOfPayment = pm.getBancontactMethodOfPayment
                                }
                            }
                        }

                        // A null method also takes this branch, since each null-safe brand
                        // comparison yields true. This branch resets the coupon to Pair(0, "") and
                        // empties the vouchers, so the later body carries no selected coupons.
                        if (defaultMethodOfPayment.isFleetCardMethodOfPayments) {
                            setState {
                                copy(
                                    showProgress = false,
                                    checkCoupon = Pair(0, ""),
                                    checkedVoucherList = mutableListOf(),
                                    paymentMethod = defaultMethodOfPayment,
                                    render = true
                                )
                            }
                        } else {
                            // Card-brand methods keep any coupon and voucher choices already in
                            // state.
                            setState { copy(showProgress = false, paymentMethod = defaultMethodOfPayment, render = true) }
                        }
                    }
                }))
            .addTo(disposables)
    }

    /**
     * Returns the first card in list order that is both flagged default and available, or null.
     */
    private val TelmedexPaymentDataContract.TelmedexMethodsOfPayment.getDefaultAndAvailableMethodOfPayments
        get() = enrolledCards.find { card -> card.defaultFlag && card.available }

    /**
     * Sorting by mopId descending makes the highest id win among available cards whose brand is
     * not bcmc.
     */
    private val TelmedexPaymentDataContract.TelmedexMethodsOfPayment.getOtherAndAvailableMethodOfPayments
        get() = enrolledCards.sortedByDescending { card -> card.mopId }.find { card -> card.brand != "bcmc" && card.available }

    /**
     * Unlike the other fallbacks, this one ignores availability, so an unavailable bcmc card can
     * still be chosen.
     */
    private val TelmedexPaymentDataContract.TelmedexMethodsOfPayment.getBancontactMethodOfPayment
        get() = enrolledCards.sortedByDescending { card -> card.mopId }.find { card -> card.brand == "bcmc" }

    /**
     * True for any brand other than bcmc, visa and mastercard, and for a null receiver.
     */
    private val TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard?.isFleetCardMethodOfPayments
        get() = this?.brand != "bcmc" && this?.brand != "visa" && this?.brand != "mastercard"

    private val TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard?.isNullDefaultPaymentMethod
        get() = this == null

    /**
     * Each emission replaces the whole coupon list in state.
     */
    private fun getCoupons() {
        couponUseCase.getCoupons()
            .subscribeWith(ViewModelObserver(this, onNext = {
                setState { copy(couponList = it, render = true) }
            }))
            .addTo(disposables)
    }

    /**
     * The state is read once here. Without a selected payment method or a payment identifier, the
     * method returns without showing progress or posting any event.
     */
    override fun paymentAuthorization() {
        val state = getState()
        val paymentMethod = state.paymentMethod
        paymentMethod?.let { method ->

            val paymentIdentifier = paymentIdentifierUseCase.getPaymentIdentifiers()
            // Type "D" picks the debit return URI from the injected configuration; any other type,
            // null included, gets the credit URI.
            paymentIdentifier?.let { identifier ->

                val returnUrl = when (method.type) {
                    "D" -> app.injector().instance<TelmedexPaymentContract.PaymentConfiguration>().URI_DEBIT_PAYMENT_AUTHORIZATION
                    else -> app.injector().instance<TelmedexPaymentContract.PaymentConfiguration>().URI_CREDIT_PAYMENT_AUTHORIZATION
                }

                // showProgress is set on subscribe. It is cleared by doOnError on failure and by
                // onSuccess otherwise, so the error handler need not clear it.
                paymentUseCase.paymentAuthorization(method.mopId, createBody(identifier, returnUrl))
                    .doOnSubscribe { setState { copy(showProgress = true) } }
                    .flatMap {
                        // Both non-default branches fetch the mobile transaction and map it the
                        // same way. A zero mobileTransactionId, or a non-null but blank urlIntent,
                        // yields an empty default transfer instead.
                        when {
                            isBancontactTransaction(it) -> {
                                paymentUseCase.fetchSingleMobileTransactionFor(it.mobileTransactionId)
                                    .map { mobileTransaction ->
                                        createStatusTransfer(mobileTransaction)
                                    }
                            }
                            isNotBancontactTransaction(it) -> {
                                paymentUseCase.fetchSingleMobileTransactionFor(it.mobileTransactionId)
                                    .map { mobileTransaction ->
                                        createStatusTransfer(mobileTransaction)
                                    }
                            }
                            else ->
                                Single.just(TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer())
                        }
                    }
                    .doOnError { setState { copy(showProgress = false) } }
                    .subscribeWith(object : DisposableSingleObserver<TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer>() {
                        // The transfer is stored with render set to true so the screen can act on
                        // it; renderer and cancelTransaction clear it again.
                        override fun onSuccess(response: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer) {
                            setState { copy(showProgress = false, transfer = response, render = true) }
                        }

                        // An ApiError whose error code is SERVICE_TEMPORARY_BLOCKED is replaced by
                        // a dedicated exception; all other failures are posted unchanged as
                        // ErrorResult events.
                        override fun onError(exception: Throwable) {
                            if (exception is ApiError) {
                                when (exception.error) {
                                    "SERVICE_TEMPORARY_BLOCKED" -> postEvent(ErrorResult(TelmedexPaymentContract.ServiceTemporaryBlockedException()))
                                    else -> postEvent(ErrorResult(exception))
                                }
                            } else postEvent(ErrorResult(exception))
                        }
                    })
                    .addTo(disposables)
            }
        }
    }

    /**
     * The body uses whatever the state holds when this is called, so the user's selections must
     * already be saved. productChecked.first is the product code stored by saveProduct.
     */
    private fun createBody(
        paymentIdentifier: TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier,
        returnUrl: String
    ): TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel {
        val state = getState()
        return TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel(
            siteCode = locationId.toString(),
            pumpNumber = state.pumpNoChecked.toLong(),
            selectedCoupons = state.checkCoupon.getSelectedCouponsAndVouchers(state.checkedVoucherList),
            odometr = state.odometer,
            vehicleId = state.vehicleId,
            unifiedProductCode = state.productChecked.first,
            uuidApp = paymentIdentifier.uuidApplication,
            uuidEnc = paymentIdentifier.uuidEncryption,
            returnUrl = returnUrl
        )
    }

    /**
     * True for a nonzero id with a non-blank urlIntent.
     */
    private fun isBancontactTransaction(response: TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse) =
        response.mobileTransactionId != 0L && response.urlIntent != null && response.urlIntent?.isNotBlank() == true

    /**
     * True for a nonzero id with no urlIntent at all.
     */
    private fun isNotBancontactTransaction(response: TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse) =
        response.mobileTransactionId != 0L && response.urlIntent == null

    /**
     * Copies intent URL, mopId, transaction id and pay URL from the fetched transaction; the first
     * two are passed by position.
     */
    internal fun createStatusTransfer(mobileTransaction: TelmedexPaymentDataContract.TelmedexMobileTransaction): TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer {
        return mobileTransaction.let {
            TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer(
                it.ccvIntentUrl,
                it.mopId,
                mobileTransactionId = it.mobileTransactionId,
                payUrl = it.ccvPayUrl
            )
        }
    }

    /**
     * Example: coupon Pair(2, "ABC") with vouchers (1, "V1") and (4, "V2") gives ["ABC", "V1",
     * "V2"]. A coupon with an empty string is left out, but voucher strings are added as they are,
     * even when empty or repeated.
     */
    private fun Pair<Int, String>.getSelectedCouponsAndVouchers(
        voucherList: List<Pair<Int, String>>
    ): MutableList<String> {
        val couponAndVouchers = mutableListOf<String>()
        if (second.isNotEmpty()) {
            couponAndVouchers.add(second)
        }

        // map is used here only for its side effect; the list it builds is discarded.
        voucherList.map {
            couponAndVouchers.add(it.second)
        }

        return couponAndVouchers
    }

    /**
     * Collects the products of every entry for this pump, flattens them and sorts them by name.
     * The pump choice is stored even when no entry matches.
     */
    override fun savePumpNo(pumpNo: Int) {
        val state = getState()
        val product = if (state.products.isEmpty()) {
            emptyList()
        } else {
            state.products.filter { it.pumpNumber == pumpNo }.flatMap { it.products }.sortedBy { it.name }
        }

        setState { copy(pumpNoChecked = pumpNo, productsAvailable = product, render = true) }
    }

    override fun saveProduct(code: String, name: String) {
        setState { copy(productChecked = Pair(code, name), render = true) }
    }

    /**
     * The coupon is kept as the pair the caller passes in; only its second element reaches the
     * request body.
     */
    override fun saveCouponChecked(checkCoupon: Pair<Int, String>) {
        setState { copy(checkCoupon = checkCoupon, render = true) }
    }

    override fun saveVouchersChecked(checkedVoucherList: MutableList<Pair<Int, String>>?) {
        // A null list is stored as a new empty list, so later body building never sees null
        // vouchers.
        setState { copy(checkedVoucherList = checkedVoucherList ?: mutableListOf(), render = true) }
    }

    /**
     * Text inputs clear showErrors and leave render false, unlike the selection setters.
     */
    override fun saveVehicleId(vehicleId: String) {
        setState { copy(vehicleId = vehicleId, render = false, showErrors = false) }
    }

    override fun saveOdometer(odometer: String) {
        setState { copy(odometer = odometer, render = false, showErrors = false) }
    }

    /**
     * Unlike the text setters, this always requests a render.
     */
    override fun showErrors(showErrors: Boolean) {
        setState { copy(render = true, showErrors = showErrors) }
    }

    override fun cancelTransaction(mobileTransactionId: Long, mopId: Long) {
        // The transfer is cleared at once, before the abort call completes. An abort failure is
        // reported only through the observer and does not restore the transfer.
        setState { copy(transfer = null, render = true) }
        paymentUseCase.abortPaymentForIds(mopId, mobileTransactionId)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    override fun renderer() {
        // Resets both flags without requesting a render.
        setState { copy(transfer = null, savedLocalMobileTransactionId = false) }
    }

    override fun saveMobileTransactionId(mobileTransactionId: Long) {
        // A zero id is ignored. Otherwise the id is stored as a decimal string under
        // MOBILE_TRANSACTION_ID, and the saved flag is set only after that write completes.
        if (mobileTransactionId != 0L) {
            synchronizationUseCase.setLocalPreference("MOBILE_TRANSACTION_ID", mobileTransactionId.toString())
                .subscribeWith(ViewModelCompletableObserver(this, onComplete = { setState { copy(savedLocalMobileTransactionId = true) } }))
                .addTo(disposables)
        }
    }

    /**
     * The base class uses this as the starting state before any setState call.
     */
    override fun getDefaultViewState(): TelmedexPaymentContract.TelmedexPaymentDetailsViewState =
        TelmedexPaymentContract.TelmedexPaymentDetailsViewState()
}
