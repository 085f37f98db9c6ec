/*
 * Custom Android screen view for station detection. The presenter drives it through render, which
 * picks one of four outcomes: a failure message, an empty state, an automatic return of a single
 * located station, or a list with a header row, a map row and one row per location. Before
 * anything else, inject must be called to get the presenter and image renderer, and then init sets
 * up the toolbar and list. The Google map arrives asynchronously through onMapReady into a
 * BehaviorSubject, which renderMap subscribes to so that markers are drawn once a map exists.
 * Selections made from list rows or from map markers both go to presenter.setSelectedItem, and the
 * next render reflects the selected id.
 */
package com.talronor.clm.mobile.telmedex.station_detection.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class TelmedexStationDetectionScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexStationDetectionContract.TelmedexStationDetectionView, OnMapReadyCallback {

    /**
     * Each id is registered with CLMListView in initList against one row layout and returned again
     * from getViewTypeForPos, so the two places must stay in sync.
     */
    enum class ViewType(val id: Int) {
        VIEW_TYPE_STATION_DETECTION_HEADER(0),
        VIEW_TYPE_STATION_DETECTION_MAP(1),
        VIEW_TYPE_STATION_DETECTION_LOCATION(2)
    }

    /**
     * Exposed through getAnalyticsState. Only the multi-result, single-result and final else
     * branches of render assign it, so the failure branches keep whatever value was set before.
     */
    enum class ViewState {
        EMPTY,
        SINGLE,
        MULTIPLE
    }

    /**
     * Assigned in inject, so calling render or renderMap before inject throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseFragment: BaseFragment
    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexStationDetectionContract.TelmedexStationDetectionPresenter
    private var viewState: ViewState = ViewState.EMPTY
    /**
     * A BehaviorSubject replays the last map to new subscribers. A renderMap call made after the
     * map is ready draws at once, and one made earlier waits for onMapReady.
     */
    private val map: BehaviorSubject<GoogleMap> = BehaviorSubject.create()
    /**
     * Markers are kept here so a later draw can find and remove an earlier marker that has the
     * same location-id tag.
     */
    private val markerList: MutableList<Marker> = mutableListOf()
    /**
     * Holds the current map subscription, so each renderMap can cancel the previous one and old
     * location lists stop drawing on new map emissions.
     */
    private var mapDisposable: Disposable? = null

    override fun inject(fragment: BaseFragment) {
        // The presenter is built by the injector with the view and fragment pair as its argument,
        // which is what ties this view to that presenter.
        presenter = context.injector().with<Pair<TelmedexStationDetectionContract.TelmedexStationDetectionView, Fragment>>(this to fragment)
                .instance<TelmedexStationDetectionContract.TelmedexStationDetectionPresenter>()
        imageRenderer = context.injector().with<Fragment>(fragment).instance<ImageRenderer>()
        baseFragment = fragment
    }

    override fun init() {
        // Explicitly calls the contract's default init, since ConstraintLayout has no init of its
        // own, and runs it before the local setup.
        super<TelmedexStationDetectionContract.TelmedexStationDetectionView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.station_detection_toolbar).setTitle(resources.getString(R.string.station_title))
        findViewById<CLMToolbar>(R.id.station_detection_toolbar).setState(ToolbarContract.State.BACK)
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.stationDetectionSegments).setViewTypes(
                listOf(
                        Architecture.CLMListView.ViewType(ViewType.VIEW_TYPE_STATION_DETECTION_HEADER.id, R.layout.station_detection_header),
                        Architecture.CLMListView.ViewType(ViewType.VIEW_TYPE_STATION_DETECTION_MAP.id, R.layout.station_detection_map),
                        Architecture.CLMListView.ViewType(ViewType.VIEW_TYPE_STATION_DETECTION_LOCATION.id, R.layout.station_detection_location)
                )
        )
        // Converts 24dp to pixels; on a density of 2.0 the spacing is 48px.
        findViewById<CLMListView>(R.id.stationDetectionSegments).addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.STATION_DETECTION, 24 * resources.displayMetrics.density))
    }

    /**
     * when takes the first true branch, so order decides priority: provider disabled, then missing
     * permission, then timeout without a located first result, then results. When
     * isProviderEnabled is null, the first two checks are skipped, including the permission check.
     */
    override fun render(state: TelmedexStationDetectionContract.TelmedexStationDetectionViewState) {
        when {
            state.isProviderEnabled != null && state.isProviderEnabled == false -> {
                permissionNotGranted()
                return
            }
            state.isProviderEnabled != null && state.isProviderEnabled == true && !presenter.isLocationPermissionGranted() -> {
                userLocationNotGranted()
                return
            }
            // Only index 0 is checked, so with timeout set and results [no location, located],
            // this branch still shows "nothing found" with a retry button.
            state.timeout && (state.locationTrackResults.size < 1 || state.locationTrackResults[0].location == null) -> {
                nothingFound(true)
                return
            }
            state.locationTrackResults.isNotEmpty() -> {
                // A single located result skips the list and hands its id straight to the
                // presenter. A single result without a location falls to the inner else instead.
                if ((state.locationTrackResults.size == 1) && (state.locationTrackResults[0].location != null))
                {
                    viewState = ViewState.SINGLE
                    presenter.returnLocation(state.locationTrackResults[0].location!!.id)
                }
                else if (state.locationTrackResults.size > 1){
                    viewState = ViewState.MULTIPLE
                    showStationSelector()
                    findViewById<CLMListView>(R.id.stationDetectionSegments).render(object :
                            Architecture.CLMListView.Renderable {
                        // Two fixed rows come before the locations. For 3 results the size is 5:
                        // header at 0, map at 1, and rows 2 to 4 mapped to results 0 to 2 through
                        // position - 2.
                        override val size: Int = state.locationTrackResults.size + 2

                        override fun bindView(view: View, position: Int) {
                            when (position) {
                                0 -> {}
                                1 -> {
                                    // Binding the map row calls renderMap again, which
                                    // re-subscribes to the map with this state's results and
                                    // selection.
                                    renderMap(state.locationTrackResults, state.selectedItemId)
                                }
                                else -> {
                                    renderLocationItem(view, state.locationTrackResults[position - 2], state.selectedItemId)
                                }
                            }
                        }

                        // Header and map take the first two positions, the locations follow
                        override fun getViewTypeForPos(position: Int): Int {
                            return when (position) {
                                0 -> ViewType.VIEW_TYPE_STATION_DETECTION_HEADER.id
                                1 -> ViewType.VIEW_TYPE_STATION_DETECTION_MAP.id
                                else -> ViewType.VIEW_TYPE_STATION_DETECTION_LOCATION.id
                            }
                        }

                        // Only location rows react; clicks on the header and map are ignored. A
                        // result without a location passes a null id to the presenter.
                        override fun onItemClick(item: View, position: Int) {
                            when (getViewTypeForPos(position)) {
                                ViewType.VIEW_TYPE_STATION_DETECTION_LOCATION.id -> {
                                    presenter.setSelectedItem(state.locationTrackResults[position - 2].location?.id)
                                }
                            }
                        }
                    })
                }
                else {
                    // nothingFound(false) only hides the retry button and leaves the current
                    // title, description and image unchanged.
                    nothingFound(false)
                }
            }
            else -> {
                nothingFound(false)
                // This is the only branch that resets the analytics state to EMPTY.
                viewState = ViewState.EMPTY
            }
        }
    }

    /**
     * Shows the retry button and the provider-unavailable texts. It stops the search animation
     * before hiding it so that it does not keep running off screen.
     */
    private fun permissionNotGranted() {
        findViewById<CLMButton>(R.id.stationDetectionTryAgainButton).visibility = View.VISIBLE
        findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(R.string.station_detector_failed_notAvailable)
        findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(R.string.station_detector_failed_description)
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.station_detector_no_data)
        if (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background is Animatable) {
            (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background as Animatable).stop()
        }
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).visibility = View.GONE
    }

    /**
     * Matches permissionNotGranted except for the title string, and is used when the provider is
     * on but location permission is missing.
     */
    private fun userLocationNotGranted() {
        findViewById<CLMButton>(R.id.stationDetectionTryAgainButton).visibility = View.VISIBLE
        findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(R.string.station_detector_failed_title)
        findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(R.string.station_detector_failed_description)
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.station_detector_no_data)
        if (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background is Animatable) {
            (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background as Animatable).stop()
        }
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).visibility = View.GONE
    }

    /**
     * With true, it shows the retry button and no-station texts and stops the animation. With
     * false, it only hides the retry button.
     */
    private fun nothingFound(notFound: Boolean) {
        findViewById<CLMButton>(R.id.stationDetectionTryAgainButton).visibility = if (notFound) View.VISIBLE else View.GONE
        if (notFound) {
            findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(R.string.station_detector_no_station_title)
            findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(R.string.station_detector_no_station_description)
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.station_detector_no_data)
            if (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background is Animatable) {
                (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background as Animatable).stop()
            }
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).visibility = View.GONE
        }
    }

    /**
     * Swaps the search area for the station selector and hides the retry button and animation that
     * earlier states may have shown.
     */
    private fun showStationSelector() {
        findViewById<ConstraintLayout>(R.id.station_detection_search_view).visibility = View.GONE
        findViewById<CLMButton>(R.id.stationDetectionTryAgainButton).visibility = View.GONE
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.station_detection_station_selector).visibility = View.VISIBLE
    }

    /**
     * Suppresses the lint warning for setting isMyLocationEnabled below, which the platform gates
     * on location permission.
     */
    @SuppressLint("MissingPermission")
    private fun renderMap(locations: List<TelmedexLocationDataContract.TelmedexLocationTrackResult>, selected: Long?) {
        // getMapAsync later calls onMapReady, which pushes the map into the subject again. The
        // block below can therefore run twice per call: once on replay and once on that callback.
        val mapFragment = baseFragment.fragmentManager?.findFragmentById(R.id.station_detection_location_map)
        (mapFragment as? SupportMapFragment)?.getMapAsync(this)

        // Dispose before re-subscribing, so only the newest locations and selection are drawn.
        mapDisposable?.dispose()
        mapDisposable = map.map {
            val builder = LatLngBounds.builder()
            locations.forEachIndexed { index, location ->
                if (location.location?.addressLatitude != null && location.location?.addressLongitude != null) {
                    val latLng = LatLng(location.location?.addressLatitude!!, location.location?.addressLongitude!!)
                    builder.include(latLng)
                    // Removes any earlier marker tagged with the same location id, so repeated
                    // draws do not stack markers on the map.
                    for (marker in markerList) {
                        if (marker.tag == location.location?.id) {
                            try {
                                marker.remove()
                            }
                            catch (exception: Exception) {
                                ClmLogger.log(" TelmedexStationDetectionScreen - renderMap | ${exception.localizedMessage}")
                            }
                        }
                    }
                    // createMarket returns null when adding fails, and a null is simply not
                    // stored.
                    createMarket(it, latLng, location.location!!)?.let { marker -> markerList.add(marker) }
                    // && binds tighter than ||, so the camera moves for the selected id or for
                    // index 0. If index 0 and the selected index 2 both have coordinates, it moves
                    // twice and ends on the selected station at zoom 16.
                    if (selected != null && selected == location.location?.id || index == 0)
                        it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                }
            }
            // With all gestures off, the map acts as a fixed preview; marker taps remain the only
            // interaction.
            it.uiSettings.setAllGesturesEnabled(false)
            it.uiSettings.isMyLocationButtonEnabled = false
            it.uiSettings.isMapToolbarEnabled = false
            it.isMyLocationEnabled = true
            // The tag is cast to Long because createMarket sets it to the location id. Returning
            // false lets the map's default marker-click behaviour run after the selection is
            // reported.
            it.setOnMarkerClickListener { it1 ->
                presenter.setSelectedItem(it1.tag as Long)
                return@setOnMarkerClickListener false
            }
        }.subscribeBy(
                onError = { ClmLogger.log(" TelmedexStationDetectionScreen - renderMap | ${it.localizedMessage}") }
        )
    }

    /**
     * The icon comes from LocationUtils by location type, and the tag is set to the location id,
     * which both renderMap and the marker click listener rely on.
     */
    private fun createMarket(map: GoogleMap, latLng: LatLng, location: TelmedexLocationDataContract.TelmedexLocation): Marker? {
        return try {
            val marker = map.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(LocationUtils.getMarkerIcon(location.type))))
            marker.tag = location.id
            marker
        }
        catch (exception: IllegalArgumentException) {
            ClmLogger.log(" TelmedexStationDetectionScreen - createMarket | ${exception.localizedMessage}")
            null
        }
    }

    private fun renderLocationItem(view: View, location: TelmedexLocationDataContract.TelmedexLocationTrackResult, selectedItemId: Long?) {
        imageRenderer.render(
                view.findViewById<CLMTintableImageView>(R.id.station_detection_location_image),
                presenter.getLocationImageId(location.location?.type),
                R.drawable.location
        )
        view.findViewById<CLMLabel>(R.id.station_detection_location_name).setText(location.location?.name)
        // Both address lines are cleared first, so a row whose location is null or has no address
        // does not keep text from an earlier bind of the same view.
        view.findViewById<CLMLabel>(R.id.station_detection_location_addres).text = ""
        view.findViewById<CLMLabel>(R.id.station_detection_location_addres2).text = ""
        location.location?.let {
            view.findViewById<CLMLabel>(R.id.station_detection_location_addres).text = it.addressStreet
            // Builds the second line from postal code, city and country with the other three parts
            // empty, and shows it only when the result is non-null and non-empty.
            LocationUtils.prepareAddressLabel(it.addressPostalCode,
                    it.addressCity,
                    it.addressCountryName,
                    "",
                    "",
                    "").apply {
                if (!this.isNullOrEmpty()) {
                    view.findViewById<CLMLabel>(R.id.station_detection_location_addres2).text = this
                }
            }
        }

        // A plain equality check, so a null selection also marks a row whose location is null as
        // checked.
        if (selectedItemId == location.location?.id)
            view.findViewById<View>(R.id.station_detection_radio).background = context.getDrawable(R.drawable.background_radio_button_checked)
        else
            view.findViewById<View>(R.id.station_detection_radio).background = context.getDrawable(R.drawable.background_radio_button)
    }

    /**
     * Shows the searching texts and starts the background animation when the drawable is
     * Animatable. The failure methods stop and hide it again.
     */
    override fun renderAnimation() {
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.searching_location)
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).setBackgroundResource(R.drawable.station_detector_animation)
        findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(R.string.station_detector_label)
        findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(R.string.station_detector_information_label)
        if (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background is Animatable)
            (findViewById<CLMTintableImageView>(R.id.screen_empty_view_animation_image).background as Animatable).start()
    }

    /**
     * Each call wraps a fresh click stream for the presenter to subscribe to.
     */
    override fun onContinueClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.stationDetectionContinueButton))

    override fun onTryAgainClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.stationDetectionTryAgainButton))

    override fun getAnalyticsState() = viewState

    /**
     * Each emission is picked up by the current renderMap subscription and redraws its markers.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map.onNext(map)
    }

    /**
     * Removes the map fragment in a transaction. commit schedules the removal rather than running
     * it immediately.
     */
    override fun onMapDestroy() {
        val mapFragment = baseFragment.fragmentManager?.findFragmentById(R.id.station_detection_location_map)
        (mapFragment as? SupportMapFragment)?.apply {
            baseFragment.fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }

    companion object {
        /**
         * Navigation point that opens this screen from its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_station_detection_omv)
    }
}
