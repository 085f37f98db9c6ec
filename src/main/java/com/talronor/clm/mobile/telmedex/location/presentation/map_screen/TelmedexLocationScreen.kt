/*
 * Shows locations as clustered markers on a Google map inside a coordinator layout, with a bottom
 * sheet that details one selected location. inject wires the presenter and image renderer and
 * requests the map asynchronously. onMapReady configures the map and cluster manager and then asks
 * the presenter to render; render does nothing before that point because googleMap is still null.
 * Each render can rebuild the cluster items from the state, then positions the camera from the
 * current location or from the locations in the user's country. Selecting a marker dims the
 * others, stores it in selectedItem and fills the sheet, and hiding the sheet undoes both.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.map_screen

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexClusterRenderer
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexMapItem
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.clustering.ClusterManager
import kotlin.math.ln

/**
 * Acts as the contract's view, receives the map through OnMapReadyCallback, and listens for taps
 * on empty map area so it can close the sheet.
 */
class TelmedexLocationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexLocationContract.TelmedexLocationView,
    OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Assigned in inject, so calling any presenter-backed method before inject throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexLocationContract.TelmedexLocationPresenter
    private val MAP_ANIMATION_DURATION = 500
    /**
     * Computed once from the context at construction and shared by every bounds-based camera move.
     */
    private val MAP_BOUNDS_PADDING = LocationUtils.mapBoundsPadding(context)

    private val MAP_TOP_PADDING = 16

    /**
     * Applied once as the map's bottom padding in setupMap and never changed here, so it stays 0.
     */
    private var MAP_BOTTOM_PADDING = 0

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private lateinit var imageRenderer: ImageRenderer
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * Stays null until inject reads it from the presenter. onMapReady enables the my-location
     * layer only when it is exactly true.
     */
    private var locationPermissionGranted: Boolean? = null
    private var clusterManager: ClusterManager<TelmedexMapItem>? = null
    /**
     * Holds the single marker item currently drawn as selected. clearSelectedItem resets both this
     * field and the item's flag.
     */
    private var selectedItem: TelmedexMapItem? = null
    private var isOpeningHoursVisible = false

    /**
     * Builds the presenter from the injector with this view and the fragment as a pair, then
     * builds the image renderer from the fragment. It then locates the map fragment, and
     * getMapAsync later calls back onMapReady.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = injector(context).with(Pair<TelmedexLocationContract.TelmedexLocationView, Fragment>(this, fragment))
            .instance()
        imageRenderer = injector(context).with<Fragment>(fragment)
            .instance()
        try {
            // The safe cast yields null when the id holds another fragment type, and in that case
            // no map is ever requested.
            mapFragment = fragment.childFragmentManager.findFragmentById(R.id.screen_location_q8_map) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        } catch (e: Exception) {
            // Used only when the child-manager lookup throws, in which case the map fragment is
            // searched for in the parent fragment manager instead.
            mapFragment = fragment.requireFragmentManager().findFragmentById(R.id.screen_location_q8_map) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        }
        findViewById<FloatingActionButton>(R.id.screen_location_q8_location_button).setOnClickListener {
            presenter.myLocationClicked()
        }
        // Read here after the map has been requested; onMapReady reads it later, when the callback
        // arrives.
        locationPermissionGranted = presenter.isLocationPermissionGranted()
    }

    override fun init() {
        super.init()
        initBottomSheet()
        initToolbar()
        initFilterSearchView()
        initBottomLists()
    }

    private fun initToolbar() {
    }

    /**
     * The sheet callback ignores state and slide changes. The sheet starts hidden because
     * hideBottomLayout runs as the last step.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.locationBottomSheet)).apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        hideBottomLayout()
    }


    private fun initBottomLists() {
    }

    private fun initFilterSearchView() {
    }


    /**
     * Ignores every state until onMapReady has stored the map, because all camera and cluster
     * calls need it.
     */
    override fun render(state: TelmedexLocationContract.TelmedexLocationViewState) {
        if (googleMap == null) {
            return
        }

        // Markers are rebuilt only when the state requests it, while the camera is positioned on
        // every render.
        if (state.refreshLocation) {
            addLocationItems(state.locations, state.showAllLocation, state.partners)
        }

        calculateMapPosition(state)
    }

    /**
     * Stores the configured map before enabling the user location and rendering, so that render no
     * longer returns early.
     */
    override fun onMapReady(map: GoogleMap) {
        this.googleMap = setupMap(map)
        if (locationPermissionGranted == true) {
            this.showUserLocation()
        }
        presenter.renderView()
    }

    /**
     * Any exception during setup is logged and reported, and the map is still returned. As a
     * result, googleMap is set even when the cluster wiring is incomplete.
     */
    private fun setupMap(googleMap: GoogleMap): GoogleMap {
        try {
            googleMap.uiSettings?.isMyLocationButtonEnabled = false
            googleMap.uiSettings?.isMapToolbarEnabled = false
            googleMap.setPadding(0, MAP_TOP_PADDING, 0, MAP_BOTTOM_PADDING)
            googleMap.setOnMapClickListener(this)

            // The manager is stored before the listeners are attached, so clearMap and
            // addLocationItems can use it as soon as onMapReady has run.
            val manager = ClusterManager<TelmedexMapItem>(context, googleMap)
            clusterManager = manager

            manager.setRenderer(TelmedexClusterRenderer(context, googleMap, manager))
            // Handing camera-idle and marker clicks to the manager lets it recluster after every
            // camera move and route taps to the cluster and item listeners below.
            googleMap.setOnCameraIdleListener(manager)
            googleMap.setOnMarkerClickListener(manager)
            // Fits the camera to all items in the tapped cluster and closes the sheet. Returning
            // true consumes the tap, so the map's default marker behaviour does not run.
            manager.setOnClusterClickListener {
                animateCameraToItems(it.items)
                hideBottomLayout()
                true
            }
            manager.setOnClusterItemClickListener { item ->
                val render = manager.renderer as TelmedexClusterRenderer
                // Passes the current camera zoom, which may be null, to the presenter. The camera
                // move right after uses 15 when that zoom is null.
                presenter.setLastSelectedPosition(item.position, googleMap.cameraPosition?.zoom)
                moveMapWithAnimationTo(item.position, googleMap.cameraPosition?.zoom ?: 15.0f)
                // Fades every marker to half opacity. The selected one is then redrawn through
                // onClusterItemChange, and hideBottomLayout restores all of them to full opacity.
                manager.markerCollection.markers.forEach { marker ->
                    marker.alpha = 0.5f
                }
                // Must run before selectedItem is reassigned, otherwise the newly tapped item
                // would be deselected instead of the previous one.
                clearSelectedItem()
                selectedItem = item
                item.isSelected = true
                render.onClusterItemChange(item, render.getMarker(item))
                setupLocationDetails(item.location)
                showBottomLayout()
                true
            }
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen setupMap | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return googleMap
    }

    /**
     * Tapping any empty part of the map closes the sheet and clears the selection.
     */
    override fun onMapClick(p0: LatLng?) {
        hideBottomLayout()
    }

    /**
     * Called from onMapReady only when the permission flag is true; the my-location layer needs
     * location permission.
     */
    override fun showUserLocation() {
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Detaches the my-location layer and the map click listener, so later taps no longer reach
     * this view.
     */
    override fun onMapDestroy() {
        try {
            googleMap?.isMyLocationEnabled = false
            googleMap?.setOnMapClickListener(null)
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen onMapDestroy | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * With a known location, a filtered state zooms with zoomSearchParameter and any other state
     * uses zoomParameter. Both values pass through moveMapTo's radius conversion. Without a
     * current location, the camera frames the locations instead.
     */
    override fun calculateMapPosition(state: TelmedexLocationContract.TelmedexLocationViewState) {
        state.currentLocation?.let {
            if (state.isFilterApplied) {
                moveMapTo(it, state.zoomSearchParameter)
            } else {
                moveMapTo(it, state.zoomParameter)

            }
        } ?: centerMapOnCountry(state)
    }

    /**
     * An empty list simply centres on the current location. Otherwise the camera animates to the
     * smallest bounds that contain both the user and the closest location, as measured by
     * LocationUtils.
     */
    override fun moveMapToLocationWithNearestLocation(currentLocation: LatLng, locations: List<TelmedexLocation>, zoom: Float) {
        if (locations.isEmpty()) {
            moveMapTo(currentLocation, zoom)
            return
        }

        // The list is non-empty here, so the nearest location is never null; the null check below
        // only satisfies the type.
        val nearestLocation = locations.minByOrNull { location ->
            LocationUtils.getDistanceBetweenLocations(
                currentLocation.latitude, currentLocation.longitude, location.addressLatitude, location.addressLongitude
            )
        }

        val bounds = LatLngBounds.Builder()
        bounds.include(currentLocation)
        if (nearestLocation != null) {
            bounds.include(LatLng(nearestLocation.addressLatitude, nearestLocation.addressLongitude))
        }
        val nearestLocaiond = bounds.build()

        try {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(nearestLocaiond, MAP_BOUNDS_PADDING), MAP_ANIMATION_DURATION, null)
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen moveMapToLocationWithNearestLocation | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Prefers the listed locations over the full list. It keeps those whose country matches the
     * user's country code, falling back to all of them when none match, and frames the result
     * without animation.
     */
    private fun centerMapOnCountry(state: TelmedexLocationContract.TelmedexLocationViewState) {
        val locations =
            if (state.locationsToList.isNotEmpty()) {
                state.locationsToList.map { it.location }
            } else {
                state.locations
            }
        // Example: with user country code "A" and locations in "A", "B" and "A", two are kept. If
        // none were in "A", all three would be framed.
        val countryLocations = locations.filter {
            it?.addressCountry == state.userCountryCode
        }.takeIf { it.isNotEmpty() } ?: locations

        if (countryLocations.isNotEmpty()) {
            val bounds = LatLngBounds.Builder()
            var count = 0
            // Skips null entries and any entry whose latitude or longitude is 0.0. This is
            // stricter than addLocationItems, which drops an item only when both coordinates are
            // 0.0.
            countryLocations.forEach { location ->
                if (location != null && location.addressLongitude != 0.0 && location.addressLatitude != 0.0) {
                    bounds.include(LatLng(location.addressLatitude, location.addressLongitude))
                    count++
                }
            }

            // LatLngBounds.Builder.build throws when no point was included, so the camera is moved
            // only after at least one location was added.
            if (count > 0) {
                val nearestCountry = bounds.build()
                try {
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(nearestCountry, MAP_BOUNDS_PADDING))
                } catch (e: Exception) {
                    ClmLogger.log("TelmedexLocationScreen centerMapOnCountry | ${e.message ?: e.localizedMessage ?: "UPS"}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * The zoom argument is not used as the camera zoom directly. It is first converted to a radius
     * and then to a zoom level by getZoomLevel, and the camera jumps there without animation.
     */
    override fun moveMapTo(location: LatLng, zoom: Float) {
        val zoomLevel = getZoomLevel(location, zoom)
        val position = CameraPosition.Builder().apply {
            zoom(zoomLevel.toFloat())
            target(location)
        }
        try {
            googleMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    position.build()
                )
            )
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen moveMapTo | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Derives a zoom level from the radius of an invisible circle drawn around the location
    private fun getZoomLevel(location: LatLng, zoom: Float): Double {
        var zoomLevel = 1.0
        try {
            val circle = googleMap?.addCircle(
                CircleOptions().center(location).radius(getRadiusInMeters(zoom)).strokeColor(Color.TRANSPARENT)
            )
            if (circle != null) {
                // A circle twice the radius yields one zoom level less. Example: zoom 2 gives a
                // radius of 111000 m, so 16 minus log2(222), about 7.79, gives about 8.21. Zoom 1
                // gives about 9.21. With no map, the value stays 1.0.
                zoomLevel = 16 - ln(circle.radius / 500) / ln(2.0)
            }
            return zoomLevel
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen getZoomLevel | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
            return 1.0
        }
    }

    /**
     * Grows linearly with the zoom argument. Example: 1.0 gives 55500 m, and 3.0 gives 166500 m.
     */
    private fun getRadiusInMeters(zoom: Float): Double {
        return zoom * 111 * 1000.0 / 2
    }

    /**
     * Unlike moveMapTo, this uses the zoom argument as the camera zoom directly and animates over
     * MAP_ANIMATION_DURATION milliseconds.
     */
    override fun moveMapWithAnimationTo(location: LatLng, zoom: Float) {
        val position = CameraPosition.Builder().apply {
            zoom(zoom)
            target(location)
        }
        try {
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(position.build()),
                MAP_ANIMATION_DURATION, null
            )
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen moveMapWithAnimationTo | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Replaces all cluster items with one item per location. It then either frames all the new
     * items or lets the presenter choose the last or own position.
     */
    private fun addLocationItems(locations: List<TelmedexLocation>?, showAllLocation: Boolean, partners: List<TelmedexPartner>) {
        clearMap()
        showProgress()
        try {
            clusterManager?.apply {
                val mapItems = arrayListOf<TelmedexMapItem>()
                // A location is kept unless both coordinates are 0.0, so a point with only one
                // zero coordinate is still shown.
                locations?.forEach { location ->
                    if (location.addressLatitude != 0.0 || location.addressLongitude != 0.0) {
                        val mapItem = TelmedexMapItem(location)
                        // The first partner whose code equals the location's partnerCode supplies
                        // the logo id. Without a match, partnerImageId is not set.
                        val partner = partners.firstOrNull { partner -> partner.code == location.partnerCode }
                        partner?.let { mapItem.partnerImageId = it.logoSflId.toString() }
                        mapItems.add(mapItem)
                        addItem(mapItem)
                    }
                }
                cluster()

                // Frames the items only when showAllLocation is set and at least one item was
                // added. An empty result always defers to presenter.lastOrMyPosition.
                if (showAllLocation && mapItems.size > 0) {
                    animateCameraToItems(mapItems)
                } else {
                    presenter.lastOrMyPosition()
                }
                hideProgress()
            }
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen addLocationItems | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun animateCameraToItems(mapItems: Collection<TelmedexMapItem>) {
        // Returns early because building bounds from no points would throw.
        if (mapItems.size == 0) return
        val bounds = LatLngBounds.Builder().apply {
            mapItems.forEach { mapItem ->
                include(mapItem.position)
            }
        }.build()
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_BOUNDS_PADDING), MAP_ANIMATION_DURATION, null)
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen animateCameraToItems | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Shared by the description layout listener and the read-more click handler. true means the
     * full description is shown or the truncation check is still pending, and false means it is
     * cut to three lines.
     */
    var expanded = true
    /**
     * Shows the sheet in its collapsed state, not fully expanded.
     */
    override fun showBottomLayout() {
        bottomSheetBehavior?.run {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun hideBottomLayout() {
        // Skips hiding the sheet again when it is already hidden.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior?.run {
                // isHideable is set first because the bottom sheet behavior accepts STATE_HIDDEN
                // only while hideable.
                isHideable = true
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        // Runs even when the sheet was already hidden, so the selection is always cleared and
        // every marker returns to full opacity.
        try {
            clearSelectedItem()
            clusterManager?.markerCollection?.markers?.forEach { marker ->
                marker.alpha = 1.0f
            }
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen hideBottomLayout | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Redraws the previously selected marker as unselected if the renderer still has a marker for
     * it. The field is cleared even when there was no selection.
     */
    private fun clearSelectedItem() {
        val renderer = clusterManager?.renderer as? TelmedexClusterRenderer
        selectedItem?.let { item ->
            item.isSelected = false
            renderer?.getMarker(item)?.let { renderer.onClusterItemChange(item, it) }
        }
        selectedItem = null
    }

    /**
     * Fills the bottom sheet from one location: logo, name, address, distance and description. It
     * also attaches the close, read-more, details and navigate click handlers, each bound to this
     * location.
     */
    private fun setupLocationDetails(location: TelmedexLocation) {

        (findViewById<View>(R.id.locationBottomSheet).findViewById<CLMTintableImageView>(R.id.item_location_pin_details_partner_image)
                ).let {
                    // The logo id comes from the presenter's partner list, matched by partner
                    // code. The id is null when no partner matches.
                    imageRenderer.render(it, presenter.getPartners().firstOrNull { partner -> partner.code == location.partnerCode }
                        ?.logoSflId?.toString())
                }

        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_location_name).text = location.name

        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMTintableImageView>(R.id.item_location_pin_details_close).setOnDebouncedClickListener {
            hideBottomLayout()
        }

        val address = LocationUtils.prepareAddressLabel(
            location.addressStreet,
            location.addressHouse,
            location.addressApartmentNumber,
            location.addressPostalCode,
            location.addressCity,
            location.addressCountryName
        )
        // A null or empty address clears the label, so an address from the previously selected
        // location does not remain.
        if (!address.isNullOrEmpty()) {
            findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_location_address).text = address
        } else {
            findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_location_address).text = ""
        }

        // The distance label is updated only when the presenter has a current location; otherwise
        // it keeps its earlier text.
        presenter.getCurrentLocation()?.let {
            findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_location_distance).text =
                LocationUtils.formattedSimpleDistanceBetweenLocations(
                    it.latitude, it.longitude, location.addressLatitude, location.addressLongitude
                )
        }

        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).apply {
            this.text = location.description
            // Set to true so that the one-shot layout listener below performs the truncation check
            // for the new text.
            expanded = true
            this@TelmedexLocationScreen.findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_read_more).text =
                context.getString(R.string.labels_cma_location_action_readMore)

            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs for a single layout pass.
                    this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    if (expanded) {
                        expanded = false

                        // Descriptions of four lines or fewer are left whole. In that case
                        // expanded stays false, and the read-more label's visibility is not
                        // changed.
                        if (this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).lineCount <= 4) {
                            return
                        }

                        this@TelmedexLocationScreen.findViewById<View>(R.id.locationBottomSheet)
                            ?.findViewById<CLMLabel>(R.id.item_location_pin_details_read_more)?.visibility = View.VISIBLE
                        // getLineEnd(2) gives the end offset of the third line. Example: if that
                        // line ends at offset 120, characters 116 to 118 are replaced by "...", so
                        // the text keeps its length.
                        val lastCharShown =
                            this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).layout.getLineEnd(2) // 2 is last line

                        this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).text =
                            this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).text.replaceRange(
                                lastCharShown - 4, lastCharShown - 1,
                                "..."
                            )

                        // A zero-duration animator sets maxLines to 3 at once, through the same
                        // property the read-more toggle animates.
                        ObjectAnimator.ofInt(
                            this@apply.findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions), "maxLines", 3
                        )
                            .setDuration(0).start()
                    }
                }
            })
        }

        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_read_more).setOnDebouncedClickListener {
            // When collapsed, restores the full description and animates maxLines to the current
            // line count over 150 ms. When expanded, re-applies the three-dot cut at the end of
            // the third line and animates back to three lines.
            if (!expanded) {
                expanded = true
                findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).text = location.description
                ObjectAnimator.ofInt(
                    findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(
                        R.id.item_location_pin_details_descriptions
                    ), "maxLines", findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).lineCount
                )
                    .setDuration(150).start()

                findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_read_more).text =
                    context.getString(R.string.labels_cma_location_action_readLess)
            } else {
                expanded = false
                val lastCharShown =
                    findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions)
                        .layout.getLineEnd(2) // 2 is last line
                findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).text =
                    findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_descriptions).text.replaceRange(
                        lastCharShown - 4, lastCharShown - 1,
                        "..."
                    )
                ObjectAnimator.ofInt(
                    findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(
                        R.id.item_location_pin_details_descriptions
                    ), "maxLines", 3
                )
                    .setDuration(150).start()

                findViewById<View>(R.id.locationBottomSheet).findViewById<CLMLabel>(R.id.item_location_pin_details_read_more).text =
                    context.getString(R.string.labels_cma_location_action_readMore)
            }
        }

        // Passes only the location id; the presenter handles the navigation to the details screen.
        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMButton>(R.id.item_location_pin_details_details_button).setOnDebouncedClickListener {
            presenter.navigateToDetails(location.id)
        }

        findViewById<View>(R.id.locationBottomSheet).findViewById<CLMButton>(R.id.item_location_pin_details_navigate_button).setOnDebouncedClickListener {
            // Passes the raw address coordinates to the presenter, including a coordinate of 0.0
            // when only one of them is zero.
            presenter.onNavigateClicked(LatLng(location.addressLatitude, location.addressLongitude))
        }
    }

    /**
     * Removes cluster items only. The selection and the sheet are handled by hideBottomLayout.
     */
    override fun clearMap() {
        try {
            clusterManager?.clearItems()
        } catch (e: Exception) {
            ClmLogger.log("TelmedexLocationScreen clearMap | ${e.message ?: e.localizedMessage ?: "UPS"}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Only updates the flag, which onMapReady reads. The my-location layer is not enabled here.
     */
    override fun setLocationPermissionGranted() {
        locationPermissionGranted = true
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.screen_location_q8_progress_bar).show()
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.screen_location_q8_progress_bar).hide()
    }

    companion object {

        /**
         * Navigation point that ties this view to the screen_location_telmedex layout.
         */
        val ENTRY =
            Architecture.Navigator.NavigationPoint(
                R.layout.screen_location_telmedex
            )

    }
}
