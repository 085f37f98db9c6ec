/*
 * Connects the location list screen to navigation. State from the base presenter is passed
 * straight to the view for rendering, and a tap on a location forwards its code to the router. The
 * filter button opens the shared filter/sort dialog, and it is subscribed in the constructor, so
 * the view must already expose its click stream when the presenter is built.
 */
package com.talronor.clm.mobileapp.location.list

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.data.model.Location
import com.talronor.clm.mobileapp.location.main.LocationViewModel
import com.google.android.gms.maps.model.LatLng

open class LocationListPresenter(
    val view: LocationContract.LocationListScreen,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    viewModel: LocationContract.LocationViewModel,
    uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<LocationContract.LocationState, LocationContract.LocationViewModel>(viewModel, uiEventHandler),
        LocationContract.LocationListPresenter {

    init {
        view.filterPressed().subscribe {
            // The dialog gets LocationViewModel's canonical class name and the types filter
            // predicate, and is shown under the tag "filter_sort_dialog".
            navigator.showCLMDialog(CLMFilterSortDialog.newInstance(LocationViewModel::class.java.canonicalName!!, CLMDialogViewModel.filterPredicate.typesFilter), "filter_sort_dialog")
        }
    }

    override fun onViewStateChanged(state: LocationContract.LocationState) {
        view.render(state)
    }

    override fun locationClicked(localization: Location) {
        // Only the location's code is handed to the router.
        router.nextScreen(localization.code)
    }

    // Distance is not calculated; an empty text is shown instead.
    override fun calculateDistance(coordinates: LatLng): String {
        return ""
    }

}
