/*
 * Drives the badges filter screen by forwarding view states to the view for rendering and passing
 * the user's filter actions to the shared filter view model. Pressing update applies the predicate
 * on the view model and then returns to the previous screen. Opening or clearing a category first
 * sets the view model's current filter type, and the dialog is given that same view model
 * instance. Each start of the screen is logged to analytics.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.dialog.TelmedexTransactionDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexBadgesFilterPresenter(view: TelmedexBadgesContract.TelmedexBadgesFilterView,
                                   router: Architecture.Router,
                                   navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                                   viewModel: TelmedexBadgesContract.TelmedexBadgesFilterViewModel,
                                   private val analytics: ClmAnalytics,
                                   uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<TelmedexBadgesContract.TelmedexBadgesViewState, TelmedexBadgesContract.TelmedexBadgesFilterViewModel>(viewModel, uiEventHandler), TelmedexBadgesContract.TelmedexBadgesFilterPresenter{
    val view = view
    val router = router
    val navigator = navigator

    init {
        // The subscription is added to the base presenter's disposables. On each press,
        // setPredicate runs before previousScreen.
        view.onUpdatePressed().subscribe {
            viewModel.setPredicate()
            this.router.previousScreen()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        // BADGES_FILTERS is a pair, and its two parts are passed as logView's two arguments.
        analytics.logView(TelmedexGoogleAnalyticsClassName.BADGES_FILTERS.first,
                TelmedexGoogleAnalyticsClassName.BADGES_FILTERS.second)
    }

    override fun clearAllFilter() {
        viewModel.clearAllFilter()
    }

    override fun onViewStateChanged(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        view.render(state)
    }

    override fun clearFilter(type: TelmedexBadgesContract.TypeFilter) {
        // clearFilter takes no argument, so the type to clear is handed over through typeFilter
        // first.
        viewModel.typeFilter = type
        viewModel.clearFilter()
    }

    override fun showFilterCategory(title: String, positionChecked: Int, array: Array<String>, type: TelmedexBadgesContract.TypeFilter) {
        // The dialog gets the view model but not the type, so typeFilter must already be set when
        // a choice is made.
        viewModel.typeFilter = type
        navigator.showCLMDialog(TelmedexTransactionDialog.getInstance(title, positionChecked, array, viewModel))
    }
}
