/*
 * Drives a virtual pot screen by turning view events and view-model state into requests, renders
 * and navigation. The init block ties the view's continue clicks to a request built from
 * view-model state. The view-model runs that request and reports new states through
 * onViewStateChanged, which either routes away or renders. The pump number and checked coupons
 * must be saved into the view model before continue is clicked, because the request reads them
 * from its state. Lifecycle callbacks log analytics screen views.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexVirtualPotPresenter(
        val view: TelmedexVirtualPotContract.TelmedexVirtualPotView,
        viewModel: TelmedexVirtualPotContract.TelmedexVirtualPotViewModel,
        val router: Architecture.Router,
        private val analytics: ClmAnalytics,
        uiEventHandler: Architecture.UiEventHandler
) :
BasePresenter<TelmedexVirtualPotContract.TelmedexVirtualPotViewState, TelmedexVirtualPotContract.TelmedexVirtualPotViewModel>(viewModel, uiEventHandler), TelmedexVirtualPotContract.TelmedexVirtualPotPresenter {

    /**
     * The subscription is added to the base presenter's disposables, so each click builds and
     * sends a fresh request.
     */
    init {
        view.onContinueClick()
                .subscribe { onContinueClick() }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.VIRTUAL_POT.first, TelmedexGoogleAnalyticsClassName.VIRTUAL_POT.second)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The details view is logged on destroy only when the screen did not end on the error
        // state.
        if (!viewModel.state.showErrorScreen) {
            analytics.logView(TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_DETAILS.first, TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_DETAILS.second)
        }
    }

    override fun onViewStateChanged(state: TelmedexVirtualPotContract.TelmedexVirtualPotViewState) {
        when {
            // Success is checked first, so a state with both flags set routes to success, carrying
            // an empty message and the transaction id.
            state.showSuccessScreen -> router.nextScreen(TelmedexVirtualPotContract.TelmedexVirtualPotRoutes.TelmedexVirtualPotSuccessRoute(TelmedexVirtualPotContract.TelmedexVirtualPot("", state.transactionId)))
            // The error route gets the error's text and 0L in place of a transaction id.
            state.showErrorScreen -> router.nextScreen(TelmedexVirtualPotContract.TelmedexVirtualPotRoutes.TelmedexVirtualPotErrorRoute(TelmedexVirtualPotContract.TelmedexVirtualPot(state.error.toString(), 0L)))
            else -> view.render(state)
        }
    }

    private fun onContinueClick() {
        // The location id is sent as a string and the pump number widened to Long.
        viewModel.virtualPot(TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest(viewModel.state.locationId.toString(), viewModel.state.pumpNoChecked.toLong(), getCouponsChecked()))
    }

    override fun goToCouponDetailsView(couponId: Long) {
        router.nextScreen(TelmedexVirtualPotContract.TelmedexVirtualPotRoutes.TelmedexVirtualPotCouponRoute(TelmedexCouponContract.TelmedexCouponModel(couponId, true)))
    }

    override fun savePumpNo(pumpNo: Int) {
        viewModel.savePumpNo(pumpNo)
    }

    override fun getCheckedPumpNumber(): Int = viewModel.state.pumpNoChecked

    override fun saveCouponsChecked(checkCouponsList: List<Pair<Int, String>>) {
        viewModel.saveCouponsChecked(checkCouponsList)
    }

    /**
     * Keeps only the string half of each stored pair, in stored order, giving an empty list when
     * no coupon is checked.
     */
    private fun getCouponsChecked(): List<String> = mutableListOf<String>().apply { viewModel.state.checkCouponsList.forEach { this.add(it.second) } }
}
