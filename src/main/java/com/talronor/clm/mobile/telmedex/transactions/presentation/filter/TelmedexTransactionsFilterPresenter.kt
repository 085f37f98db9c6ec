/*
 * Drives the transactions filter screen. It forwards sort, date and reset actions to the filter
 * view model, renders each new view state, and logs screen and button analytics. The show button
 * stream is subscribed in init and held in disposables; it applies the filter and returns to the
 * previous screen. For dates, the presenter reads the current range from the view model state and
 * asks the view to open the from or to dialog. The chosen range comes back through setDateRange.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterView
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

import java.util.Date

import kotlin.Pair

class TelmedexTransactionsFilterPresenter(
    val view: TelmedexTransactionsFilterView,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<NavigationScreen>,
    viewModel: TelmedexTransactionsFilterViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexTransactionsFilterViewState, TelmedexTransactionsFilterViewModel>(viewModel, uiEventHandler),
    TelmedexTransactionsContract.TelmedexTransactionsFilterPresenter {
    init {
        view.onShowClick()
            .subscribe {
                // The order is log, apply, then navigate back, so applyFilter has run before
                // previousScreen is called.
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsFiltersScreen::class.java.simpleName + ".showButton")
                viewModel.applyFilter()
                router.previousScreen()
            }
            .addTo(disposables)
    }

    /**
     * Show is logged on every start and hide on every stop, so each show has a matching
     * hide.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsFiltersScreen::class.java.simpleName)
    }

    /**
     * Every state from the view model is passed to the view unchanged.
     */
    override fun onViewStateChanged(state: TelmedexTransactionsFilterViewState) {
        view.render(state)
    }

    override fun onResetFiltersPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsFiltersScreen::class.java.simpleName + ".resetButton")
        viewModel.resetFilter()
    }

    override fun onSortSelected(position: Int) {
        viewModel.onSortSelected(position)
    }

    override fun onTypeClicked() {
        // Type selection runs on its own screen; this presenter only navigates there.
        router.nextScreen(TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionSelectTypeRoute)
    }

    override fun onDateSelected(position: Int) {
        // let runs even when there is no "dateLongWithoutTime" entry or its value is null. The
        // safe cast then yields Pair(null, null), so the dialog opens with no dates.
        viewModel.state.transactionsFilterList.find { it.field == "dateLongWithoutTime" }?.value.let {
            val datePair = it as? Pair<Date, Date> ?: Pair(null, null)

            // Position 0 opens the from-date dialog; any other position, such as 1, opens the
            // to-date dialog.
            if (position == 0) {
                view.showDateFromDialog(datePair)
            } else {
                view.showDateToDialog(datePair)
            }
        }
    }

    /**
     * The range picked in either dialog returns here and goes straight to the view model.
     */
    override fun setDateRange(datePair: Pair<Date?, Date?>) {
        viewModel.onDateSelected(datePair)
    }

    override fun setRemoveFromDate() {
        viewModel.removeFromDate()
    }

    override fun setRemoveToDate() {
        viewModel.removeToDate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsFiltersScreen::class.java.simpleName)
    }
}
