/*
 * Shows a full-screen dialog with a map that clusters the given locations and adds one extra
 * marker carrying the partner logo of the centred spot. A factory method sets the coordinates,
 * zoom value, locations and partners before the dialog is shown. getLayout inflates the view,
 * wires the close button and asks the map fragment for its map. The map then calls onMapReady,
 * which configures the map and cluster manager, adds the cluster items, moves the camera and
 * starts an asynchronous logo load. That load adds the partner marker once the image is ready or
 * has failed.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.details.map

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexClusterRenderer
import com.talronor.clm.mobile.telmedex.location.presentation.map.TelmedexMapItem
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ui.IconGenerator

/**
 * Map callbacks arrive through onMapReady, which getMapAsync registers during initMap.
 */
class TelmedexLocationDetailsMapDialog : CLMDialog(), OnMapReadyCallback {
    override val isFullScreen: Boolean = true
    /**
     * Used as the camera target, and compared by exact equality against each location to decide
     * which cluster item is selected.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * This is not a map zoom level: getRadiusInMeters turns it into a circle radius, and
     * getZoomLevel turns that radius into the real camera zoom.
     */
    private var zoom: Float = 0f
    private var locationsList: List<TelmedexLocationDataContract.TelmedexLocation> = emptyList()
    private var partners: List<TelmedexPartnerDataContract.TelmedexPartner> = emptyList()
    /**
     * Stays null when the dialog is built through getInstance, so the logo lookup in
     * addPartnerMarker compares partner codes against null.
     */
    private var location: TelmedexLocationDataContract.TelmedexLocation? = null

    /**
     * Assigned only inside getLayout's inflate block; initCloseButton and initMap read it after
     * that assignment.
     */
    private lateinit var dialogView: View
    private var mapFragment: SupportMapFragment? = null
    private var clusterManager: ClusterManager<TelmedexMapItem>? = null
    /**
     * Pixel padding passed to setPadding in setupMap; the bottom value is never changed from 0.
     */
    private val MAP_TOP_PADDING = 16
    private var MAP_BOTTOM_PADDING = 0
    private var googleMap: GoogleMap? = null
    private var imageRenderer: ImageRenderer? = null

    companion object {
        /**
         * Centres on raw coordinates and leaves location unset.
         */
        fun getInstance(
            latitude: Double,
            longitude: Double,
            zoom: Float,
            locationList: List<TelmedexLocationDataContract.TelmedexLocation>,
            partners: List<TelmedexPartnerDataContract.TelmedexPartner>
        ): TelmedexLocationDetailsMapDialog =
            TelmedexLocationDetailsMapDialog().apply {
                this.latitude = latitude
                this.longitude = longitude
                this.zoom = zoom
                this.locationsList = locationList
                this.partners = partners
            }

        /**
         * Centres on the location's address coordinates and keeps the location, so its partner's
         * logo is drawn in the extra marker.
         */
        fun getInstanceWithLocation(
            location: TelmedexLocationDataContract.TelmedexLocation,
            zoom: Float,
            locationList: List<TelmedexLocationDataContract.TelmedexLocation>,
            partners: List<TelmedexPartnerDataContract.TelmedexPartner>
        ): TelmedexLocationDetailsMapDialog =
            TelmedexLocationDetailsMapDialog().apply {
                this.latitude = location.addressLatitude
                this.longitude = location.addressLongitude
                this.zoom = zoom
                this.locationsList = locationList
                this.partners = partners
                this.location = location
            }
    }

    override fun getLayout(): View {
        // The screen-show analytics event is logged each time the layout is inflated.
        activity?.layoutInflater?.inflate(R.layout.dialog_location_details_map_telmedex, null)?.also {
            it.context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.TelmedexLocationDetailsMapDialog::class.java.simpleName)
            dialogView = it
            initCloseButton()
            initMap()
        }
        return dialogView
    }

    private fun initCloseButton() = dialogView.findViewById<CLMTintableImageView>(R.id.dialogLocationDetailsMapClose).setOnDebouncedClickListener { closeDialog() }

    private fun initMap() {
        // The guard keeps the fragment lookup and the getMapAsync registration to a single time
        // per dialog instance.
        if (mapFragment == null) {
            mapFragment = fragmentManager?.findFragmentById(R.id.dialogLocationDetailsMapFragment) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        }
        // The image renderer is resolved on every call and bound to the map fragment instead of to
        // this dialog.
        imageRenderer = context?.let { it.injector().with(mapFragment as Fragment).instance<ImageRenderer>() }
    }

    private fun closeDialog() = dismiss()

    /**
     * Order matters: setupMap creates the clusterManager that renderMarkers needs, and googleMap
     * must already be assigned before moveToPosition, because getZoomLevel draws a circle on it.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = setupMap(map)
        renderMarkers()
        moveToPosition()
    }

    private fun setupMap(googleMap: GoogleMap): GoogleMap {
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.uiSettings?.isMapToolbarEnabled = false
        googleMap.setPadding(0, MAP_TOP_PADDING, 0, MAP_BOTTOM_PADDING)

        // The manager is set as the camera-idle listener, so clusters are recomputed each time the
        // camera stops moving.
        clusterManager = ClusterManager(context, googleMap)
        clusterManager?.let { manager ->
            manager.renderer = TelmedexClusterRenderer(context!!, googleMap, manager)
            googleMap.setOnCameraIdleListener(manager)
        }
        return googleMap
    }

    private fun renderMarkers() {
        clusterManager?.let { manager ->
            locationsList.forEach {
                // A location is skipped if either coordinate is exactly 0.0.
                if (it.addressLatitude != 0.0 && it.addressLongitude != 0.0) {
                    TelmedexMapItem(it).also { telmedexMapItem ->
                        if (partners.any { partner -> partner.code == it.partnerCode }) {
                            val partner: TelmedexPartnerDataContract.TelmedexPartner = partners.first { partner -> partner.code == it.partnerCode }
                            telmedexMapItem.partnerImageId = partner.logoSflId.toString()
                        }

                        // Every location whose coordinates exactly match the dialog's centre is
                        // flagged as selected, not just the first one.
                        if (it.addressLatitude == latitude && it.addressLongitude == longitude) {
                            telmedexMapItem.isSelected = true
                        }

                        manager.addItem(telmedexMapItem)
                    }
                }
            }
            // Clustering runs once, after all items have been added, so the renderer draws the
            // full set.
            manager.cluster()
        }
    }

    private fun moveToPosition() {
        // The camera target and the partner marker share this same point.
        LatLng(latitude, longitude).also {
            val builder = CameraPosition.Builder()
            builder.zoom(getZoomLevel(it, zoom).toFloat())
            builder.target(it)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
            addPartnerMarker(it)
        }
    }

    private fun addPartnerMarker(latLng: LatLng) {
        // The marker view is built off-screen: it is measured and laid out first, then given to
        // the IconGenerator before any logo has loaded.
        val iconGenerator = IconGenerator(context)
        val markerLayout = LayoutInflater.from(context).inflate(R.layout.view_marker_layout, null)
        val partnerImage = markerLayout.findViewById<View>(R.id.markerViewPartner) as CLMTintableImageView
        context?.let {
            setDisplaySize(it, markerLayout)
        }
        createBitmap(markerLayout, null, partnerImage, iconGenerator)
        // Both callbacks rebuild the icon and add the marker, so the marker appears only after
        // renderImageCustom reports a result; a failed load shows the layout without a logo.
        imageRenderer?.renderImageCustom(
            partnerImage as ImageView, partners.firstOrNull { it.code == location?.partnerCode }?.logoSflId?.toString(),
            onLoadFailedListener = {
                createBitmap(markerLayout, null, partnerImage, iconGenerator)
                displayPartnerMarker(latLng, iconGenerator)
            },
            onResourceReadyListener = { drawable ->
                createBitmap(markerLayout, drawable, partnerImage, iconGenerator)
                displayPartnerMarker(latLng, iconGenerator)
            }
        )
    }

    private fun displayPartnerMarker(
        latLng: LatLng,
        iconGenerator: IconGenerator
    ) {
        // A z-index of 1 draws this marker above the cluster markers, which keep the default
        // z-index of 0.
        googleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .zIndex(1F)
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
        )
    }

    /**
     * The context is cast to Activity, so this assumes the dialog's context is an Activity.
     */
    private fun setDisplaySize(context: Context, layoutMarker: View) {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        layoutMarker.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The raw pixel sizes are passed as measure specs; their mode bits are zero, which means
        // UNSPECIFIED, so the view takes its wrap-content size.
        layoutMarker.measure(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
        // Laying out over the whole display gives the view bounds, so it can be drawn.
        layoutMarker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    private fun createBitmap(
        layoutMarker: View,
        partnerDrawable: Drawable?,
        partnerImage: CLMTintableImageView,
        iconGenerator: IconGenerator
    ) {
        val bitmap = Bitmap.createBitmap(
            layoutMarker.measuredWidth,
            layoutMarker.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        layoutMarker.draw(canvas)
        // A null drawable leaves the current image in place; IconGenerator renders the view when
        // makeIcon is called, so the drawable set here is what shows in the icon.
        if (partnerDrawable != null) {
            partnerImage.setImageDrawable(partnerDrawable)
        }
        iconGenerator.setContentView(layoutMarker)
        // A transparent background replaces IconGenerator's default bubble behind the marker
        // layout.
        iconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    // Derives the camera zoom from the radius of an invisible circle drawn around the location
    private fun getZoomLevel(location: LatLng, zoom: Float): Double {
        // The circle has a transparent stroke, and its radius is read back to compute the zoom.
        // Example: a zoom of 0.1 gives a radius of 5550 m; 5550/500 = 11.1, and log2(11.1) ≈ 3.47,
        // so the zoom level is about 12.53.
        val circle: Circle? = googleMap?.addCircle(
            CircleOptions()
                .center(location)
                .radius(getRadiusInMeters(zoom))
                .strokeColor(Color.TRANSPARENT)
        )
        // If googleMap is null, no circle is added and the zoom level stays 1.0.
        var zoomLevel: Double = 1.0
        circle?.apply {
            val radius = circle.radius
            zoomLevel = (16 - Math.log(radius / 500) / Math.log(2.0))
        }
        return zoomLevel
    }

    private fun getRadiusInMeters(zoom: Float): Double {
        // Example: a zoom of 0.2 gives a scale of 22200, which is halved to a radius of 11100.
        val scale = zoom * 111 * 1000.0
        return scale / 2
    }

    /**
     * Removes the map fragment that initMap found, logs the screen-hide event, and only then calls
     * super.
     */
    override fun onDestroyView() {
        mapFragment?.also {
            fragmentManager?.beginTransaction()?.remove(it)?.commit()
        }
        context?.let {
            it.injector().instance<ClmAnalytics>().logScreenHideEvent(TelmedexAnalyticsItemId.TelmedexLocationDetailsMapDialog::class.java.simpleName)
        }
        super.onDestroyView()
    }
}
