/*
 * Shows a journey map inside a CoordinatorLayout: a route polyline with start and destination
 * markers, clustered nearby-location markers, and a bottom sheet with details of the tapped
 * location. inject resolves the presenter and image renderer and requests the map asynchronously,
 * and onMapReady configures the map and cluster manager before asking the presenter to render the
 * view. render redraws only once the map exists. Tapping a marker dims every marker, marks the
 * item selected, fills the bottom sheet and asks the presenter for a driving distance, which
 * arrives through updateDrivingDistance. Hiding the sheet, whether by swiping, a map tap or a
 * cluster tap, restores full marker opacity.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexClusterRenderer
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexMapItem
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager

/**
 * Acts as its own map-ready callback and map-click listener; setupMap registers it as the click
 * listener.
 */
class TelmedexJourneyMapScreen @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) :
    CoordinatorLayout(context, attrs, defStyleAttr), TelmedexLocationContract.TelmedexJourneyMapView, OnMapReadyCallback,
    GoogleMap.OnMapClickListener {

    /**
     * Assigned in inject, so any presenter call made before inject throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexLocationContract.TelmedexJourneyMapPresenter

    /**
     * Milliseconds, passed as the duration argument of animateCamera.
     */
    private val MAP_ANIMATION_DURATION = 500
    /**
     * Used when no zoom is given or the current camera zoom cannot be read.
     */
    private val MAP_DEFAULT_ZOOM = 15f
    /**
     * Computed once at construction from the context.
     */
    private val MAP_BOUNDS_PADDING = LocationUtils.mapBoundsPadding(context)

    /**
     * Stays null until inject reads it from the presenter; onMapReady treats null the same as
     * false.
     */
    private var locationPermissionGranted: Boolean? = null

    /**
     * Null until onMapReady, and render ignores every state while it is null.
     */
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<TelmedexMapItem>? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Holds the item whose marker is drawn as selected, so the next selection or a hide can reset
     * it.
     */
    private var selectedItem: TelmedexMapItem? = null

    private lateinit var imageRenderer: ImageRenderer

    companion object {
        /**
         * Navigation point identified by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_journey_map_omv)
    }

    override fun init() {
        super.init()
        findViewById<CLMToolbar>(R.id.screen_journey_map_q8_toolbar)
            .apply {
                setTitle(context.getString(R.string.journer_planner_title))
                setState(ToolbarContract.State.BACK)
            }
        initBottomSheet()
    }

    private fun initBottomSheet() {

        bottomSheetBehavior = BottomSheetBehavior.from(
            findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet))
        // Whenever the sheet reaches the hidden state, by drag or by hideBottomLayout, the
        // distance is cleared, the selection is dropped and markers return to full opacity.
        bottomSheetBehavior?.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        presenter.clearDrivingDistance()
                        clearSelectedItem()
                        clusterManager?.markerCollection?.markers?.forEach { it.alpha = 1.0f }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // The sheet starts hidden until a location is tapped.
        hideBottomLayout()
    }

    override fun render(state: TelmedexLocationContract.TelmedexJourneyMapViewState) {
        // A state that arrives before the map is ready is dropped; onMapReady then asks the
        // presenter to render again.
        if (googleMap == null) {
            return
        }
        // Redraws only when the state asks for a refresh or carries route points; otherwise the
        // current map is left as is.
        if (state.refreshLocation || !state.directionsDetails.isEmpty()) {
            // The order matters: clearing first removes the old route and markers, then the route,
            // the location items and finally the stored camera position are applied.
            clearMap()
            showRoute(state.directionsDetails)
            addLocationItems(state.locations, state.nearbyLocationIds)
            presenter.moveToLastPosition()
        }
    }

    override fun inject(fragment: BaseFragment) {
        // The Kodein instance is resolved with this view and the hosting fragment as its argument.
        presenter = context.injector()
            .with(Pair<TelmedexLocationContract.TelmedexJourneyMapView, Fragment>(this, fragment))
            .instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance()
        // If the child fragment is missing or is not a SupportMapFragment, the map never becomes
        // ready and render never draws.
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.screen_journey_map_q8_map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
        // Read here, before the map exists, and applied in onMapReady.
        locationPermissionGranted = presenter.isLocationPermissionGranted()
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = setupMap(map)
        locationPermissionGranted?.let { if (it) showUserLocation() }
        presenter.renderView()
    }

    override fun onMapClick(latLng: LatLng) {
        // Tapping empty map area closes the details sheet.
        hideBottomLayout()
    }

    override fun showUserLocation() {
        // The Maps SDK throws a SecurityException here if location permission has not been
        // granted.
        googleMap?.setMyLocationEnabled(true)
    }

    override fun onMapDestroy() {
        // Turns off the location layer and detaches this view as click listener when the map goes
        // away.
        googleMap?.let {
            it.isMyLocationEnabled = false
            it.setOnMapClickListener(null)
        }
    }

    private fun setupMap(googleMap: GoogleMap): GoogleMap {
        // Hides the built-in location button and map toolbar.
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.uiSettings?.isMapToolbarEnabled = false

        // Top padding equal to the toolbar height keeps controls and camera centring below the
        // toolbar; the value is 0 if the toolbar has not been laid out yet.
        googleMap.setPadding(0, getToolbarHeight(), 0, 0)

        googleMap.setOnMapClickListener(this)

        clusterManager = ClusterManager<TelmedexMapItem>(context, googleMap)

        clusterManager?.apply {
            renderer = TelmedexClusterRenderer(context, googleMap, this)
            // The cluster manager receives camera-idle events so it re-clusters after each camera
            // move, and marker taps so it can route them to the cluster and item listeners below.
            googleMap.setOnCameraIdleListener(this)
            googleMap.setOnMarkerClickListener(this)
            // Zooms to fit the cluster's items and closes the sheet; returning true consumes the
            // tap so the default marker behaviour does not run.
            setOnClusterClickListener { cluster ->
                animateCamaraToItems(cluster.items)
                hideBottomLayout()
                true
            }
            setOnClusterItemClickListener { item ->
                val renderer = renderer as TelmedexClusterRenderer
                // Blanks the distance so the previous item's value is not shown before the new one
                // arrives.
                setLocationDistance("")

                presenter.getDrivingDistance(item.position)
                // Position and zoom are stored so moveToLastPosition can restore the camera after
                // a redraw.
                presenter.setLastSelectedPosition(item.position, googleMap.cameraPosition?.zoom)
                moveMapWithCurrentZoomTo(item.position)
                // Resets the previous selection before the new one is applied.
                clearSelectedItem()
                // Dim all markers so the selected one stands out
                markerCollection.markers.forEach { it.alpha = 0.5f }

                item.isSelected = true
                selectedItem = item
                val marker = renderer.getMarker(item)
                // The flag is set before onClusterItemChange so the renderer redraws this marker
                // in its selected form.
                renderer.onClusterItemChange(item, marker)

                imageRenderer.render(findViewById<CLMTintableImageView>(R.id.screen_journey_map_q8_location_image),
                    presenter.getLocationImageId(item.location.type), R.drawable.location)

                setupLocationDetails(item.location)
                showBottomLayout()

                // Returning true consumes the tap.
                true
            }
        }
        return googleMap
    }

    /**
     * Jumps without animation; a null zoom falls back to 15.
     */
    override fun moveMapTo(location: LatLng, zoom: Float?) {
        val cameraPositionBuilder = CameraPosition.Builder()
        cameraPositionBuilder.zoom(zoom ?: MAP_DEFAULT_ZOOM)
        cameraPositionBuilder.target(location)
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()))
    }

    /**
     * Keeps the current zoom and animates over 500 ms to the new target.
     */
    override fun moveMapWithCurrentZoomTo(location: LatLng) {
        val cameraPositionBuilder = CameraPosition.Builder()
        val currentZoom = googleMap?.cameraPosition?.zoom ?: MAP_DEFAULT_ZOOM
        cameraPositionBuilder.zoom(currentZoom)
        cameraPositionBuilder.target(location)
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()),
            MAP_ANIMATION_DURATION, null)
    }

    override fun hideBottomLayout() {
        // The early return avoids re-triggering the hidden callback; the sheet must be hideable
        // for the hidden state to be accepted.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN)
            return
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        clusterManager?.markerCollection?.markers?.forEach { it.alpha = 1.0f }
    }

    override fun showBottomLayout() {
        // Collapsed shows the sheet at its peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun clearSelectedItem() {
        // If the renderer is not a TelmedexClusterRenderer, only the item's flag is reset.
        val renderer = clusterManager?.renderer as? TelmedexClusterRenderer
        selectedItem?.let { item ->
            item.isSelected = false
            // The marker can be null while the item is drawn inside a cluster; then only the flag
            // changes.
            renderer?.getMarker(item)?.let { renderer.onClusterItemChange(item, it) }
        }
        selectedItem = null
    }

    /**
     * Each call replaces the click listeners, so the navigate and details buttons always act on
     * the latest tapped location.
     */
    fun setupLocationDetails(location: TelmedexLocationDataContract.TelmedexLocation) {
        findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<CLMLabel>(R.id.screen_journey_map_q8_location_title)
            ?.text = location.name

        findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<CLMLabel>(R.id.screen_journey_map_q8_location_street)
            ?.text = location.addressStreet

        // When the result is null or empty, the label is left untouched.
        val zipCodeCity = LocationUtils.prepareAddressLabel(location.addressPostalCode, location.addressCity,
            location.addressCountryName, "", "", "")
        if (!zipCodeCity.isNullOrEmpty())
            findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<CLMLabel>(R.id.screen_journey_map_q8_zip_code_city)
            ?.text = zipCodeCity

        findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<CLMTintableImageView>(R.id.screen_journey_map_q8_navigate_button)
            ?.setOnClickListener {
                presenter.openMapWithLocation(location)
            }

        findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_details)
            ?.setOnClickListener {
                presenter.navigateToDetails(location.id)
            }
    }

    override fun updateDrivingDistance(drivingDistance: TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance) {
        // Only the first row and its first element are read, and the element's status must contain
        // "OK". A value of "1534" becomes 1534 before formatting, and an unparsable value becomes
        // 0. In every other case the label keeps the blank set on tap.
        if (bottomSheetBehavior != null && drivingDistance.rows.isNotEmpty()) {
            val row = drivingDistance.rows[0]

            if (row.elements.isNotEmpty() && row.elements[0].status.contains("OK")) {
                val distance = row.elements[0].distance.value.toIntOrNull() ?: 0
                setLocationDistance(LocationUtils.prepareDistance(distance))
            }
        }
    }

    override fun setLocationDistance(distance: String) {
        findViewById<ConstraintLayout>(R.id.screen_journey_map_q8_locationBottomSheet)
            .findViewById<CLMLabel>(R.id.screen_journey_map_q8_location_distance)
            ?.text = distance
    }

    /**
     * GoogleMap.clear removes every marker and polyline, and clearItems empties the manager so the
     * next cluster call does not redraw stale items.
     */
    override fun clearMap() {
        googleMap?.clear()
        clusterManager?.clearItems()
    }

    /**
     * Example: a location whose id is missing from nearbyLocations is skipped, and one at exactly
     * 0.0, 0.0 is treated as having no coordinates.
     */
    private fun addLocationItems(locations: List<TelmedexLocationDataContract.TelmedexLocation>?, nearbyLocations: List<Long>) {
        clusterManager?.let { clusterManager ->
            val items = ArrayList<TelmedexMapItem>()
            // Only nearby locations with known coordinates are put on the map
            locations?.forEach {
                if (!nearbyLocations.contains(it.id)) {
                    return@forEach
                } else if (it.addressLatitude == 0.0 && it.addressLongitude == 0.0) {
                    return@forEach
                } else {
                    items.add(TelmedexMapItem(it))
                }
            }
            clusterManager.addItems(items)
            // cluster() is needed for the newly added items to be drawn.
            clusterManager.cluster()
        }
    }

    private fun animateCamaraToItems(mapItems: Collection<TelmedexMapItem>) {
        // LatLngBounds.Builder.build throws when no point was included, hence the early return.
        if (mapItems.size == 0) return

        val latLngBoundsBuilder = LatLngBounds.builder()
        mapItems.forEach {
            latLngBoundsBuilder.include(it.position)
        }
        val bounds = latLngBoundsBuilder.build()
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_BOUNDS_PADDING), MAP_ANIMATION_DURATION, null)
    }

    /**
     * An empty route returns early, which also keeps the bounds builder from failing.
     */
    override fun showRoute(polyline: List<LatLng>) {
        if (polyline.size == 0) return
        googleMap?.let {
            val polylineOption = PolylineOptions()
            polylineOption.width(20f)
            polylineOption.color(ContextCompat.getColor(context, R.color.secondary_color))
            polylineOption.visible(true)
            polylineOption.addAll(polyline)

            val latLngBoundsBuilder = LatLngBounds.builder()
            polyline.forEach { latLngBoundsBuilder.include(it) }
            val bounds = latLngBoundsBuilder.build()
            // The camera animates to fit the whole route, with padding and no explicit duration.
            it.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                MAP_BOUNDS_PADDING))

            it.addPolyline(polylineOption)

            if (polyline.size > 0) {
                // The first route point gets the start marker and the last the destination marker;
                // a zIndex of -1 draws both below the location markers.
                it.addMarker(MarkerOptions()
                    .position(polyline.first())
                    .zIndex(-1f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.youarehere)))
                it.addMarker(MarkerOptions()
                    .position(polyline.last())
                    .zIndex(-1f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.destination)))
            }
        }
    }

    override fun setLocationPermissionGranted() {
        // Only the field changes; the location layer is switched on in onMapReady or by
        // showUserLocation.
        locationPermissionGranted = true
    }

    /**
     * Returns 0 before the toolbar has been laid out.
     */
    private fun getToolbarHeight() = findViewById<CLMToolbar>(R.id.screen_journey_map_q8_toolbar).height

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.screen_journey_map_q8_progress_bar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.screen_journey_map_q8_progress_bar).visibility = View.GONE
    }
}
