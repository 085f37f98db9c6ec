/*
 * Declares the station detection screen's contract as nested interfaces and types. The view
 * renders state and animation, and it exposes continue and try-again clicks as Observables for the
 * presenter. The presenter handles item selection, returns a location by id and answers permission
 * and image lookups. The view model exposes the route and refreshes closest-station data into
 * TelmedexStationDetectionViewState.
 */
package com.talronor.clm.mobile.telmedex.station_detection

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.station_detection.presentation.TelmedexStationDetectionScreen
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexStationDetectionContract {

    interface TelmedexStationDetectionView :
        Architecture.Screen<TelmedexStationDetectionPresenter>, BaseView {

        fun renderAnimation()

        fun render(state: TelmedexStationDetectionViewState)

        /**
         * The stream emits Any, so subscribers react only to the click and ignore the value.
         */
        fun onContinueClick() : Observable<Any>

        fun onTryAgainClick() : Observable<Any>

        fun onMapDestroy()

        fun getAnalyticsState(): TelmedexStationDetectionScreen.ViewState
    }

    interface TelmedexStationDetectionPresenter : Architecture.Presenter {

        fun setSelectedItem(id :Long?)

        fun returnLocation(id : Long)

        fun isLocationPermissionGranted(): Boolean

        fun getLocationImageId(typeCode: String?): String?
    }

    interface TelmedexStationDetectionViewModel :
            Architecture.ViewModel<TelmedexStationDetectionViewState> {

        val route: TelmedexStationDetectionRoutes

        fun refreshClosestStationData()
        fun setSelectedItem(id: Long?)
    }

    /**
     * The three nullable flags default to null, which is distinct from false. selectedItemId and
     * locationTypeList are var, so they can change on an existing state without a copy.
     */
    data class TelmedexStationDetectionViewState(
        val geoPermissionNotGranted: Boolean? = null,
        val isProviderEnabled: Boolean? = null,
        val closestStationError: Boolean? = null,
        var selectedItemId : Long? = null,
        val locationTrackResults: List<TelmedexLocationDataContract.TelmedexLocationTrackResult> = emptyList(),
        var locationTypeList : List<TelmedexDictionary> = emptyList(),
        val timeout: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Serializable lets the route be written with standard Java serialization.
     */
    class TelmedexStationDetectionRoutes(val routeDirection: RouteDirection) : Serializable {
        enum class RouteDirection{
            VIRTUAL_POT_DIRECTION,
            PAYMENT_VIRTUAL_POT_DIRECTION,
        }
        /**
         * id starts as null and is set apart from the constructor-fixed routeDirection.
         */
        var id:Long? = null
    }
}
