/*
 * Links the location details screen to its view model and router. A received location id becomes a
 * view-model lookup, and each state change goes to the base presenter and then to the view for
 * rendering. Navigation requests go straight to the router, either as a plain code or as a
 * navigate action.
 */
package com.talronor.clm.mobileapp.location.details

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract
import com.google.android.gms.maps.model.LatLng

open class LocationDetailsPresenter(
        val view: LocationContract.LocationDetailsScreen,
        val router: Architecture.Router,
        viewModel: LocationContract.LocationDetailsViewModel,
        uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<LocationContract.LocationDetailsState, LocationContract.LocationDetailsViewModel>(viewModel, uiEventHandler), LocationContract.LocationDetailsPresenter {

    override fun locationIdReceived(locationId: String) {
        viewModel.getLocation(locationId)
    }

    override fun onViewStateChanged(state: LocationContract.LocationDetailsState) {
        // The base presenter sees the state before the view renders it.
        super.onViewStateChanged(state)
        view.render(state)
    }

    override fun calculateDistance(coordinates: LatLng): String {
        return "13 km"
    }

    override fun toDetails(code: String) {
        // Passes the bare code as the route. Compare toNavigate, which wraps its code in a
        // RouteAction.
        router.nextScreen(code)
    }

    override fun toNavigate(locationCode: String) {
        // The router receives the action name MOBILE_ACTION_NAVIGATE with the location code as its
        // payload.
        router.nextScreen(BaseRouter.RouteAction("MOBILE_ACTION_NAVIGATE", locationCode))
    }
}
