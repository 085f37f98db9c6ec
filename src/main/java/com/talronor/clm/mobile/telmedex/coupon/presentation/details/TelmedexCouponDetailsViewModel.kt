/*
 * Loads the coupon-details screen state from two streams started in init: the coupon-status
 * dictionary and the coupon looked up by couponId. Each stream writes its result into the state
 * through copy, so an update keeps the fields set by the other stream, and both subscriptions are
 * added to disposables. The two streams are not ordered against each other, so the status list may
 * arrive before or after the coupon.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

/**
 * couponId is fixed at construction, so showing a different coupon needs a new view model.
 */
class TelmedexCouponDetailsViewModel(
    override val app: Application,
    val couponId: Long
) :
    TelmedexViewModel<TelmedexCouponContract.TelmedexCouponDetailsViewState>(app),
    TelmedexCouponContract.TelmedexCouponDetailsViewModel {
    /**
     * Both use cases are resolved from the application's Kodein injector as properties, which
     * Kotlin initializes before the init block below runs.
     */
    private val useCase: TelmedexCouponContract.TelmedexCouponUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()

    override fun getDefaultViewState() = TelmedexCouponContract.TelmedexCouponDetailsViewState()

    init {
        synchronizationUseCase.getDictionary("COUPON_STATUSES")
            .subscribeWith(
                ViewModelObserver(
                    viewModel = this,
                    showError = CommonConfig.SHOW_ERROR,
                    onNext = {
                        state = state.copy(couponStatusList = it as List<TelmedexDictionary>)
                    }
                )
            ).addTo(disposables)
        useCase.getCoupon(couponId)
            .doOnSubscribe {
                // showProgress is set on subscribe and cleared either on error or by a result that
                // carries a value.
                state = state.copy(showProgress = true)
            }
            .doOnError {
                // Without this reset, a failed lookup would leave the progress flag set.
                state = state.copy(showProgress = false)
            }
            .subscribeWith(
                ViewModelObserver(
                    viewModel = this,
                    onNext = {
                        it.value?.let {
                            // A result whose value is null changes nothing, so progress stays
                            // shown.
                            state = state.copy(
                                coupon = it,
                                showProgress = false
                            )
                        }
                    }
                )
            ).addTo(disposables)
    }
}
