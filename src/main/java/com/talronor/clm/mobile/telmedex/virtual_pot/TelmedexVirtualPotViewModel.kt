/*
 * Drives a virtual pot screen by keeping one immutable view state that every stream and user
 * action replaces through copy. At construction it reads two server parameters, the pump count and
 * the coupon limit. It also refreshes and observes the coupon list, and loads the location when
 * locationId is non-zero. savePumpNo and saveCouponsChecked record the user's choices. virtualPot
 * submits the request, switches the progress flag on and off, and chooses between a success
 * screen, an inline error for four known API codes, or a generic ErrorResult event. Every
 * subscription is added to the inherited disposables container.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval.TelmedexCouponWrapperSynchronizationInterval
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotUseCase
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotViewState
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * A locationId of 0 means no location is fetched, so location and the state's locationId keep
 * their defaults.
 */
class TelmedexVirtualPotViewModel(
    override val app: Application,
    val locationId: Long
) : TelmedexViewModel<TelmedexVirtualPotViewState>(app), TelmedexVirtualPotContract.TelmedexVirtualPotViewModel {

    /**
     * Dependencies are resolved from the Kodein container when the properties initialise, which
     * happens before the init block below that uses them.
     */
    private val useCase: TelmedexVirtualPotUseCase = injector(app).kodein.instance()
    private val locationUseCase: TelmedexLocationUseCase = injector(app).kodein.instance()
    private val synchronizationUseCase: SynchronizationUseCase = injector(app).kodein.instance()
    private val couponUseCase: TelmedexCouponContract.TelmedexCouponUseCase = injector(app).kodein.instance()
    private val memberUseCase: TelmedexMemberUseCase = injector(app).kodein.instance()
    private val synchronizationInterval: TelmedexCouponWrapperSynchronizationInterval = injector(app).kodein.instance()

    init {
        // Each emission overwrites pumpsNumber, so a later value on the same stream replaces an
        // earlier one; the parameter's string value is converted with toLong.
        synchronizationUseCase.getParameter("LOCATION_MAX_PUMPS_COUNT")
            .subscribeWith(object : DisposableObserver<ClmOptional<Parameter>>() {
                override fun onComplete() {
                    ClmLogger.log("get parameter completed")
                }

                override fun onNext(t: ClmOptional<Parameter>) {
                    // An empty optional leaves pumpsNumber unchanged rather than resetting it.
                    if (t.value != null)
                        state = state.copy(pumpsNumber = t.value.value.toLong())
                }

                // Failures are only logged, so pumpsNumber stays at whatever the default state
                // holds.
                override fun onError(e: Throwable) {
                    ClmLogger.log(e.toString())
                }
            })
            .addTo(disposables)

        // Follows the same pattern as the pump parameter but fills maxNumberOfCoupons; an error or
        // empty value leaves the default in place.
        synchronizationUseCase.getParameter("MOBILE_VIRTUALPOT_MAXIMUM_COUPONS_ALLOWED")
            .subscribeWith(object : DisposableObserver<ClmOptional<Parameter>>() {
                override fun onComplete() {
                    ClmLogger.log("get parameter completed")
                }

                override fun onNext(t: ClmOptional<Parameter>) {
                    if (t.value != null)
                        state = state.copy(maxNumberOfCoupons = t.value.value.toLong())
                }

                override fun onError(e: Throwable) {
                    ClmLogger.log(e.toString())
                }
            })
            .addTo(disposables)

        // Refreshes coupons using the injected interval and passes showError = false, so a failed
        // refresh is not surfaced through this observer's error path.
        couponUseCase.updateCoupons(true, synchronizationInterval.interval)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)

        // state.couponList is replaced on every emission of this stream, not just the first.
        couponUseCase.getCoupons()
            .subscribeWith(ViewModelObserver(this) {
                // Replaces the whole list with the emitted one, so any checked entries in
                // checkCouponsList are not reconciled against it here.
                state = state.copy(couponList = it)
            })
            .addTo(disposables)


        // The state's locationId is taken from the loaded location rather than from the
        // constructor argument.
        if (locationId != 0L) {
            locationUseCase.getLocationById(locationId)
                .subscribeWith(ViewModelSingleObserver(this) { location ->
                    state = state.copy(location = location, locationId = location.id)
                })
                .addTo(disposables)
        }
    }

    /**
     * Used as the state until the parameter, coupon and location streams emit.
     */
    override fun getDefaultViewState() = TelmedexVirtualPotViewState()

    /**
     * Stores the selection as given; it is not checked against pumpsNumber here.
     */
    override fun savePumpNo(pumpNo: Int) {
        state = state.copy(pumpNoChecked = pumpNo)
    }

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not reach the
     * state.
     */
    override fun saveCouponsChecked(checkCouponsList: List<Pair<Int, String>>) {
        state = state.copy(checkCouponsList = checkCouponsList.toMutableList())
    }

    /**
     * Progress is switched on before subscribing, and both onSuccess and onError switch it off
     * again.
     */
    override fun virtualPot(virtualPotRequest: TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest) {

        state = state.copy(showProgress = true)

        useCase.virtualPot(virtualPotRequest)
            .subscribeWith(object :
                DisposableSingleObserver<TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse>() {
                override fun onSuccess(t: TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse) {

                    // The success screen and transactionId are set before the follow-up refreshes
                    // start, so those refreshes cannot delay or undo the success state.
                    state = state.copy(
                        showProgress = false,
                        transactionId = t.transactionId,
                        showSuccessScreen = true
                    )

                    // Runs independently of the UI state; its error or completion is only logged.
                    memberUseCase.updateCustomer(true)
                        .subscribeBy(onError = { ClmLogger.log(it.message ?: "") },
                            onComplete = { ClmLogger.log("update customer virtual pot") })
                        .addTo(disposables)

                    // Unlike the refresh in init, this call passes no interval argument.
                    couponUseCase.updateCoupons(true)
                        .subscribeBy(onError = { ClmLogger.log(it.message ?: "") },
                            onComplete = { ClmLogger.log("update coupons virtual pot") })
                        .addTo(disposables)
                }

                override fun onError(e: Throwable) {

                    // The four known codes show the message inline through showErrorScreen and
                    // post no ErrorResult; any other error goes to the generic error event.
                    if (e is ApiError) {
                        // The code is matched against the companion constants. For example,
                        // DAILY_LIMIT_EXCEEDED with an empty violations list makes firstOrNull
                        // return null, so the error text falls back to e.message.
                        when (e.error) {
                            MOBILE_VIRTUALPOT_PLEASE_CONTACT_CC -> {
                                state = state.copy(
                                    showErrorScreen = true,
                                    error = e.violations?.firstOrNull()?.message ?: e.message,
                                    showProgress = false,
                                    showSuccessScreen = false
                                )
                            }
                            MOBILE_VIRTUALPOT_TEMPORARY_LOCKED -> {
                                state = state.copy(
                                    showErrorScreen = true,
                                    error = e.violations?.firstOrNull()?.message ?: e.message,
                                    showProgress = false,
                                    showSuccessScreen = false
                                )
                            }
                            MOBILE_VIRTUALPOT_BUSINESS_RULE_ERROR -> {
                                state = state.copy(
                                    showErrorScreen = true,
                                    error = e.violations?.firstOrNull()?.message ?: e.message,
                                    showProgress = false,
                                    showSuccessScreen = false
                                )
                            }
                            MOBILE_VIRTUALPOT_DAILY_LIMIT_EXCEEDED -> {
                                state = state.copy(
                                    showErrorScreen = true,
                                    error = e.violations?.firstOrNull()?.message ?: e.message,
                                    showProgress = false,
                                    showSuccessScreen = false
                                )
                            }
                            else -> {
                                // error is cleared so a message from an earlier attempt
                                // does not stay visible next to the generic error.
                                state = state.copy(
                                    showErrorScreen = false,
                                    error = null,
                                    showProgress = false,
                                    showSuccessScreen = false
                                )
                                postEvent(ErrorResult(e))
                            }
                        }
                    } else {
                        // Any error that is not an ApiError takes the same path as an unknown
                        // code: the inline error is cleared and the generic event is posted.
                        state = state.copy(
                            showErrorScreen = false,
                            error = null,
                            showProgress = false,
                            showSuccessScreen = false
                        )
                        postEvent(ErrorResult(e))
                    }

                    // Every failure is logged here, whichever branch handled it.
                    ClmLogger.log("on error ${e}")
                }
            })
            .addTo(disposables)

    }

    /**
     * These strings are compared with ApiError.error in virtualPot's onError; a code not listed
     * here falls through to the generic ErrorResult path.
     */
    companion object {
        val MOBILE_VIRTUALPOT_PLEASE_CONTACT_CC = "MOBILE_VIRTUALPOT_PLEASE_CONTACT_CC"
        val MOBILE_VIRTUALPOT_TEMPORARY_LOCKED = "MOBILE_VIRTUALPOT_TEMPORARY_LOCKED"
        val MOBILE_VIRTUALPOT_BUSINESS_RULE_ERROR = "MOBILE_VIRTUALPOT_BUSINESS_RULE_ERROR"
        val MOBILE_VIRTUALPOT_DAILY_LIMIT_EXCEEDED = "MOBILE_VIRTUALPOT_DAILY_LIMIT_EXCEEDED"
    }
}
