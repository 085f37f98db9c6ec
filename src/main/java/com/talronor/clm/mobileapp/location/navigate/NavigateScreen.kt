/*
 * Shows one location on a Google Map, draws a route to it, and hands navigation off to the Google
 * Maps app. inject wires up the presenter and the map fragment, and passes on the location id from
 * the fragment arguments. initMaps asks for the map asynchronously, and onMapReady pushes it into
 * mapProcessor. render pushes each location into stateProcessor. A combineLatest over both
 * subjects places the pin once each has a value, whichever arrives first. showRoute and moveMapTo
 * read the lateinit map, so onMapReady must have run before they are called.
 */
package com.talronor.clm.mobileapp.location.navigate

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.talronor.clm.mobileapp.location.data.model.Location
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
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class NavigateScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr),
        LocationContract.NavigateScreen, OnMapReadyCallback {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_navigate)
    }

    /**
     * Assigned only in onMapReady; calling showRoute or moveMapTo earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap
    private lateinit var mapFragment: SupportMapFragment

    override lateinit var presenter: LocationContract.NavigatePresenter

    /**
     * BehaviorSubjects replay their latest value to subscribers, so the map and the location can
     * arrive in either order.
     */
    private val mapProcessor = BehaviorSubject.create<GoogleMap>()
    private val stateProcessor = BehaviorSubject.create<Location>()

    @SuppressLint("MissingPermission")
    override fun inject(fragment: BaseFragment) {
        injector(context).instance<MenuContract.View>().setActive(3)
        // The presenter is resolved with this view and the hosting fragment as the factory
        // argument, so it is bound to this instance.
        presenter = injector(context).with<Pair<LocationContract.NavigateScreen, Fragment>>(this to fragment).instance()
        mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // If the arguments or the OBJECT_ID string are missing, locationIdReceived is never
        // called.
        fragment.arguments?.getString(BaseFragment.OBJECT_ID)?.let {
            presenter.locationIdReceived(it)
        }

        // Places the location pin once both the map and the location are available.
        Observables.combineLatest(
                mapProcessor,
                stateProcessor
        ) { gmap, location ->
            val latitude = location.address?.latitude?.toDoubleOrNull() ?: return@combineLatest
            val longitude = location.address?.longitude?.toDoubleOrNull() ?: return@combineLatest
            val latLng = LatLng(latitude, longitude)
            gmap.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)))
            gmap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            // Reached only after a pin was placed from parseable coordinates.
            presenter.mapDisplayed()
        }
                .subscribeBy(
                        onError = { it.printStackTrace() },
                        onComplete = { }
                )

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            presenter.locationFabClicked()
        }
    }

    override fun initMaps() {
        mapFragment.getMapAsync(this@NavigateScreen)
    }

    override fun showRoute(polyline: List<LatLng>) {
        val options = PolylineOptions()
        options.color(ContextCompat.getColor(context, R.color.primary_color))
        options.visible(true)
        options.addAll(polyline)

        // Every route point is included, so the camera frames the whole route.
        val boundBuilder = LatLngBounds.builder()
        polyline.forEach { it -> boundBuilder.include(it) }

        // The 50 is padding in pixels around the bounds. An empty polyline leaves the builder with
        // no points, and build() then throws IllegalStateException.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 50))
        map.addPolyline(options)
    }

    override fun moveMapTo(location: LatLng) {
        map.animateCamera(CameraUpdateFactory.newLatLng(location))
    }

    @SuppressLint("SetTextI18n")
    override fun render(state: LocationContract.LocationDetailsState) {
        state.location?.let {
            findViewById<CLMToolbar>(R.id.toolbar).apply {
                setTitle("Road to ${it.name}")
            }
            findViewById<CLMLabel>(R.id.name).apply {
                setText(it.name)
            }

            findViewById<CLMLabel>(R.id.address).apply {
                // Kotlin string templates print null fields as the text "null", so a location
                // without an address shows "null, null".
                text = "${it.address?.city}, ${it.address?.street}"
            }

            // Feeds the combineLatest in inject, which places the pin for this location.
            stateProcessor.onNext(it)

            // Each render replaces the listener, so the button always uses the most recently
            // rendered location.
            findViewById<CLMButton>(R.id.navigate).setOnClickListener { _ ->
                val gmmIntentUri = Uri.parse("google.navigation:q=${it.address?.latitude},${it.address?.longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Restricting the intent to the Maps package means startActivity throws
                // ActivityNotFoundException if that app is not installed.
                mapIntent.setPackage("com.google.android.apps.maps")
                ContextCompat.startActivity(context, mapIntent, null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(gMap: GoogleMap) {
        map = gMap
        // Needs the location permission to be granted already; the SuppressLint annotation only
        // silences the lint check.
        gMap.isMyLocationEnabled = true
        gMap.uiSettings.isMyLocationButtonEnabled = false
        gMap.uiSettings.isMapToolbarEnabled = false

        // Emitted after map is assigned, so code reacting to the emission can rely on the map
        // field being set.
        mapProcessor.onNext(gMap)
    }
}
