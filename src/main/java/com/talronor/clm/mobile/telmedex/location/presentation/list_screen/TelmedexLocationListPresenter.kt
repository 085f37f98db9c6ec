/*
 * Presenter for the location list screen. It hands every view state it receives straight to the
 * list view for drawing. When the view reports a tapped location, it asks the router to open that
 * location's details screen.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.list_screen

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetails
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationListView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

internal class TelmedexLocationListPresenter(
        val view: TelmedexLocationListView,
        viewModel: TelmedexLocationViewModel,
        private val router : Architecture.Router,
        val uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexLocationViewState, TelmedexLocationViewModel>(viewModel, uiEventHandler), TelmedexLocationContract.TelmedexLocationListPresenter {

    /**
     * Adds no logic of its own: each state is rendered in full by the view.
     */
    override fun onViewStateChanged(state: TelmedexLocationViewState) {
        view.render(state)
    }

    /**
     * A null id, for example from an entry without a location, is ignored, so no navigation
     * happens.
     */
    override fun showLocationDetails(locationId: Long?) {
        locationId?.let {
            router.nextScreen(TelmedexLocationRoutes.TelmedexLocationDetailsRoute(TelmedexLocationDetails(it)))
        }
    }
}
