/*
 * Handles the change-country screen. Each selected code goes to the shared contact view model. On
 * done, the view model is told the change is finished and the router goes back. Screen show and
 * hide, and the done and close clicks, are logged to analytics, all keyed by the same class simple
 * name.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.change_country

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexContactCallChangeCountryPresenter(
    private val view: TelmedexContactFormContract.TelmedexContactCallChangeCountryView,
    viewModel: TelmedexContactFormContract.TelmedexContactViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexContactFormContract.TelmedexContactViewState, TelmedexContactFormContract.TelmedexContactViewModel>(viewModel, uiEventHandler),
    TelmedexContactFormContract.TelmedexContactCallChangeCountryPresenter {

    /**
     * The screen-show event is logged on start and the hide event on stop, both named by the
     * class simple name, e.g. "ChangeContactCountryScreen".
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ChangeContactCountryScreen::class.java.simpleName)
    }

    /**
     * The done subscription is made once, at construction, and added to disposables, so it lives
     * until BasePresenter disposes them. The view model is notified before router.previousScreen()
     * runs.
     */
    init {
        view.onDoneClick()
            .subscribe {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ChangeContactCountryScreen::class.java.simpleName}.doneButton")
                viewModel.onChangeCountryCodeDoneClicked()
                router.previousScreen()
            }
            .addTo(disposables)
    }

    /**
     * This is called on every selection, including the automatic one made while rows bind, so the
     * view model can get the same code several times before done.
     */
    override fun changeCountryCode(countryCode: String) {
        viewModel.changeCountryCode(countryCode)
    }

    /**
     * Close goes back without calling onChangeCountryCodeDoneClicked, unlike the done path.
     */
    override fun previousScreen() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ChangeContactCountryScreen::class.java.simpleName}.closeButton")
        router.previousScreen()
    }

    override fun getState(): TelmedexContactFormContract.TelmedexContactViewState {
        return viewModel.state
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ChangeContactCountryScreen::class.java.simpleName)
    }
}
