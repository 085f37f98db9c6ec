/*
 * Shows locations as pins on a Google map inside a CoordinatorLayout. inject requests the map
 * asynchronously, then onMapReady and render push into two BehaviorSubjects. init combines their
 * latest values, so markers are drawn once both a map and a non-empty location list exist, in
 * whichever order they arrive. Markers are redrawn whenever either value changes. Tapping a marker
 * looks its location up by title and opens it in the shared bottom sheet.
 */
package com.talronor.clm.mobileapp.location.map

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.LocationBottomSheetController
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class LocationMapScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CoordinatorLayout(context, attrs, defStyleAttr), LocationContract.LocationMapScreen, OnMapReadyCallback {

    override lateinit var presenter: LocationContract.LocationMapPresenter

    /**
     * BehaviorSubjects replay their latest value, so a map or state that arrives before init
     * subscribes is still drawn.
     */
    val map = BehaviorSubject.create<GoogleMap>()
    val state = BehaviorSubject.create<LocationContract.LocationState>()

    lateinit var bottomSheetController: LocationBottomSheetController

    override fun onMapReady(map: GoogleMap) {
        this.map.onNext(map)
    }

    override fun inject(fragment: BaseFragment) {
        presenter = context.injector()
                .with(Pair<LocationContract.LocationMapScreen, Fragment>(this, fragment)).instance()
        bottomSheetController = context.injector()
                .instance()
        (fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun render(state: LocationContract.LocationState) {
        // Empty lists are dropped, so the map keeps showing the last non-empty set.
        if(state.locations.isNotEmpty()) {
            this.state.onNext(state)
        }
    }

    override fun init() {
        super<LocationContract.LocationMapScreen>.init()

        // Once both the map and the locations are known, place a marker per location and fit the camera to them
        Observable.combineLatest(map, state, BiFunction<GoogleMap, LocationContract.LocationState, Unit>({ map, state ->
            val bounds = LatLngBounds.builder()
            var hasPoints = false
            // Clearing first stops markers from earlier emissions piling up.
            map.clear()

            state.locations.forEach { location ->
                val latitude = location.address?.latitude?.toDoubleOrNull() ?: return@forEach
                val longitude = location.address?.longitude?.toDoubleOrNull() ?: return@forEach
                val latLng = LatLng(latitude, longitude)
                bounds.include(latLng)
                hasPoints = true
                map.addMarker(MarkerOptions().position(latLng)
                        .title(location.name)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)))
            }

            // LatLngBounds.Builder.build throws when no point was included, so the camera only
            // moves after at least one marker was placed. 20 is the padding in pixels around the
            // bounds.
            if (hasPoints) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 20))
            }
            // The listener is replaced on every emission so that it reads the current state.
            // Matching is by name, so when names repeat, the first location with that name is
            // shown.
            map.setOnMarkerClickListener {
                val location = state.locations.first { location ->  location.name == it.title }
                bottomSheetController.setLocation(location)
                bottomSheetController.show()
                // Returning true consumes the click, which skips the map's default centering and
                // info window.
                true
            }
        })).subscribeBy(
                onError = {},
                onComplete = {}
        )
        // Marks menu entry 3 as active.
        context.injector().instance<MenuContract.View>().setActive(3)
    }

}
