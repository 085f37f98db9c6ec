/*
 * Declares the locations feature. It covers device location access with permission checks, and a
 * repository and use case that refresh from the server and query filtered, sorted and counted
 * lists. It also covers a directions lookup, and the screens and presenters for the map, list,
 * details and navigation views with their render states.
 */
package com.talronor.clm.mobileapp.location

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.location.data.model.Location
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LocationContract {

    /**
     * Check isLocationPermissionGranted first. requestLocationPermission reports the outcome
     * through the Listener, which may be passed as null.
     */
    interface LocationProvider {
        interface Listener {
            fun onLocationPermissionGranted()
            fun onLocationPermissionDenied()
        }

        fun getLastUserLocation(): Single<android.location.Location>
        fun isLocationPermissionGranted(): Boolean
        fun requestLocationPermission(listener: Listener?)
    }

    interface LocationRepository : Architecture.Repository {
        fun updateLocation(): Completable
        fun getLocation(locationCode: String): Single<Location>
        /**
         * Returns a Single, so each subscription yields one list, not a stream of later changes.
         */
        fun observeLocationList(clmFilterPredicate: CLMFilterPredicate, clmSortPredicate: CLMSortPredicate, clmCountPredicate: CLMCountPredicate): Single<List<Location>>
    }

    interface LocationUseCase : Architecture.UseCase {
        fun updateLocation(): Completable
        fun observeLocationList(clmFilterPredicate: CLMFilterPredicate, clmSortPredicate: CLMSortPredicate, clmCountPredicate: CLMCountPredicate): Single<List<Location>>
        fun observeLocation(locationId: String): Single<Location>
    }

    interface DirectionsUseCase {
        /**
         * Yields the route as one string. NavigateScreen.showRoute takes a LatLng list, so the
         * string has to be turned into points before it is shown.
         */
        fun getDirectionsPolyline(from: LatLng, to: LatLng, apiKey: String): Single<String>
    }

    interface Partner {
        val partnerCode: String
        /**
         * Typed Any?, so it may be absent, and its concrete type depends on the implementation.
         */
        val imageCode: Any?
    }

    /**
     * Each entry pairs a tab fragment with the string resource id of its title.
     */
    data class LocationTabs(val fragmentsWithTitleResId: List<Pair<Fragment, Int>>)

    /**
     * activeFilter starts at 0, and both lists stay empty until the view model fills them.
     */
    data class LocationState(
        val locations: List<Location> = emptyList(),
        val partners: List<Partner> = emptyList(),
        val activeFilter: Int = 0
    )

    data class LocationDetailsState(val location: Location? = null)

    interface LocationViewModel : Architecture.ViewModel<LocationState>

    interface LocationDetailsViewModel : Architecture.ViewModel<LocationDetailsState> {
        fun getLocation(locationId: String)
    }

    interface LocationScreen : Architecture.Screen<LocationPresenter>, BaseView {
        fun render()
    }

    interface LocationPresenter : Architecture.Presenter

    interface LocationMapScreen : Architecture.Screen<LocationMapPresenter>, BaseView {
        fun render(state: LocationState)
    }

    interface LocationMapPresenter : Architecture.Presenter

    interface LocationListScreen : Architecture.Screen<LocationListPresenter>, BaseView {
        fun render(state: LocationState)
        /**
         * Emits on each filter press; the element type is Any, so only the event matters.
         */
        fun filterPressed(): Observable<Any>
    }

    interface LocationListPresenter : Architecture.Presenter {
        fun locationClicked(localization: Location)
        /**
         * Returns the distance as display text rather than as a number.
         */
        fun calculateDistance(coordinates: LatLng): String
    }

    interface LocationDetailsScreen : Architecture.Screen<LocationDetailsPresenter>, BaseView {
        fun render(state: LocationDetailsState)
    }

    interface LocationDetailsPresenter : Architecture.Presenter {
        fun locationIdReceived(locationId: String)
        fun calculateDistance(coordinates: LatLng): String
        fun toDetails(code: String)
        fun toNavigate(locationCode: String)
    }

    /**
     * Takes route points and camera moves, and renders the same details state as the details
     * screen.
     */
    interface NavigateScreen : Architecture.Screen<NavigatePresenter>, BaseView {
        fun initMaps()
        fun showRoute(polyline: List<LatLng>)
        fun moveMapTo(location: LatLng)
        fun render(state: LocationDetailsState)
    }

    interface NavigatePresenter : Architecture.Presenter {
        fun locationIdReceived(locationId: String)
        fun mapDisplayed()
        fun locationFabClicked()
    }
}
