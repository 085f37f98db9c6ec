/*
 * Connects the brand filter selection screen to its view model and to navigation. The view reports
 * search text, row clicks and cancel, and the presenter passes each one to the view model. Every
 * state the base presenter delivers is drawn again through view.render. A click on Select shows
 * progress, logs the click, approves the chosen brand and then leaves the screen. Screen show and
 * hide analytics events follow the ON_START and ON_STOP lifecycle events.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationFilterSelectView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationFilterViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationFilterViewState
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexLocationFilterSelectPresenter(val view: TelmedexLocationFilterSelectView,
                                           val router: Router,
                                           viewModel: TelmedexLocationFilterViewModel,
                                           uiEventHandler: UiEventHandler,
                                           private val analytics: ClmAnalytics)
    : BasePresenter<TelmedexLocationFilterViewState, TelmedexLocationFilterViewModel>(viewModel, uiEventHandler), TelmedexLocationContract.TelmedexLocationFilterSelectPresenter {

    /**
     * The click subscription is added to the base presenter's disposables. Its steps run in order:
     * the view model approves the temporary brand before the router leaves, so the approval is not
     * lost with the screen.
     */
    init {
        view.onSelectClick().subscribe {
            view.showProgress(true)
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LocationsSearchScreen::class.simpleName + ".selectButton")
            viewModel.onItemApproved()
            router.previousScreen()
        }.addTo(disposables)

        // Brands are asked for once, when the presenter is built, and not again on each ON_START.
        viewModel.getBrands()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Logged on every ON_START; the matching hide event is logged on every ON_STOP.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LocationsSelectBrandsScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexLocationFilterViewState) {
        view.render(state)
    }

    /**
     * A null brand means the "all brands" choice. The screen sends null for its first row.
     */
    override fun onItemClick(brand: TelmedexPartner?) {
        viewModel.onItemClick(brand)
    }

    /**
     * This only drops the temporary choice. The screen calls goToPreviousScreen right after it to
     * leave.
     */
    override fun cancelBrandSelected() {
        viewModel.onItemCanceled()
    }

    override fun onSearchChange(text: String) {
        viewModel.onSearchChange(text)
    }


    override fun goToPreviousScreen() {
        router.previousScreen()
    }


    /**
     * Pairs with the show event in onStart, so each start has a matching stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LocationsSelectBrandsScreen::class.simpleName)
    }

}
