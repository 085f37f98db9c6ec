/*
 * Drives the screen where the user picks transaction types for the filter, using the same filter
 * view model type as the main filter screen. init connects three view streams into disposables and
 * then loads the types with getTypes; each state the view model emits is rendered by the view.
 * Checkbox toggles and search text only update the view model. The selection takes effect only
 * when the select button calls applySelectedTypes, before the screen goes back.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypeView
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexTransactionsFilterSelectTypePresenter(
    val view: TelmedexTransactionsFilterSelectTypeView,
    val router: Architecture.Router,
    viewModel: TelmedexTransactionsFilterViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexTransactionsFilterViewState, TelmedexTransactionsFilterViewModel>(viewModel, uiEventHandler),
    TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypePresenter {

    init {
        view.onSelectClick()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.TransactionsFiltersSelectTypeScreen::class.java.simpleName + ".selectButton")
                // applySelectedTypes runs before previousScreen is called.
                viewModel.applySelectedTypes()
                router.previousScreen()
            }
            .addTo(disposables)

        view.onSearchTextChange()
            .subscribe { result ->
                viewModel.onTypeSearched(result)
            }
            .addTo(disposables)

        view.onSearchCancelClick()
            .subscribe {
                // Cancelling the search sends an empty query through the same call that typed text
                // uses.
                viewModel.onTypeSearched("")
            }
            .addTo(disposables)

        // Types are requested once, when the presenter is built.
        viewModel.getTypes()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsFiltersSelectTypeScreen::class.java.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexTransactionsFilterViewState) {
        view.render(state)
    }

    /**
     * Each toggle is forwarded as it is; none of them reaches applySelectedTypes until the select
     * button is pressed.
     */
    override fun onTypeSelected(typeCode: String?, isSelected: Boolean) {
        viewModel.onTypeSelected(typeCode, isSelected)
    }

    /**
     * Cancel skips applySelectedTypes and reloads the types with getTypes before returning.
     */
    override fun cancelTypesSelection() {
        viewModel.getTypes()
        router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsFiltersSelectTypeScreen::class.java.simpleName)
    }
}
