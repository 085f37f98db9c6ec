/*
 * Draws TelmedexMapItem markers and clusters on a GoogleMap. Each single item gets an icon built
 * from an inflated layout that shows its partner image, loaded through ImageRenderer. Finished
 * icons go into a companion map keyed by partner image id, shared by every renderer instance.
 * Clusters show their exact item count in the primary style color with a fixed alpha. Clustering
 * stops once the zoom recorded by onCameraIdle reaches 18, so this renderer must be registered as
 * the map's camera-idle listener. Selection alpha changes only when callers invoke
 * onClusterItemChange.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.map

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
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class TelmedexClusterRenderer(private val context : Context, val map: GoogleMap, clusterManager: ClusterManager<TelmedexMapItem>
) :
    DefaultClusterRenderer<TelmedexMapItem>(context , map , clusterManager) , GoogleMap.OnCameraIdleListener{


    companion object{
        // Marker icons cached by partner image id
        internal val bitmapDescriptors = HashMap<String, BitmapDescriptor>()

        /**
         * Zoom level at or above which shouldRenderAsCluster returns false for every cluster.
         */
        const val MAX_ZOOM_TO_UNCLUSTER = 18f

        const val UNSELECTED_ALPHA = 0.5f
        const val SELECTED_ALPHA = 1f
        const val CLUSTER_ALPHA = 0.8f

        /**
         * Builds a marker icon from view_marker_layout and returns it with the layout's partner
         * ImageView, so a caller can load an image into that view. The context must be an
         * Activity, because setDisplaySize casts it.
         */
        fun create(partnerDrawable : Drawable? , context : Context) : Pair<Bitmap, ImageView> {
            val iconGenerator = IconGenerator(context)

            var markerView = LayoutInflater.from(context).inflate(R.layout.view_marker_layout, null)
            val partnerImage = markerView.findViewById<View>(R.id.markerViewPartner) as CLMTintableImageView
            setDisplaySize(context, markerView)
            createBitmap(markerView, partnerDrawable, partnerImage, iconGenerator)
            val iconBitmap = iconGenerator.makeIcon()
            return Pair(iconBitmap , partnerImage)
        }

        /**
         * Measures and lays out the marker view against the screen's pixel size, so its measured
         * width and height exist before createBitmap reads them.
         */
        private fun setDisplaySize(context: Context, layoutMarker : View) {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager
                .defaultDisplay.getMetrics(displayMetrics)

            layoutMarker.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutMarker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            layoutMarker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }

        private fun createBitmap(layoutMarker : View, partnerDrawable : Drawable? , partnerImage : CLMTintableImageView, iconGenerator: IconGenerator) {
            val bitmap: Bitmap = Bitmap.createBitmap(layoutMarker.getMeasuredWidth(),
                layoutMarker.getMeasuredHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            layoutMarker.draw(canvas)

            // A null drawable leaves the layout's own image in place; this is the fallback icon
            // used when no partner image is available.
            if(partnerDrawable != null)
                partnerImage.setImageDrawable(partnerDrawable)

            iconGenerator.setContentView(layoutMarker)
            // With a transparent background, IconGenerator.makeIcon renders only the layout and no
            // default bubble.
            iconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private val imageRenderer  : ImageRenderer  = context.injector().with { context }.instance()
    private var styleResolver : CLMResourcesResolver = context.injector().instance()
    /**
     * Starts at 0, so clusters form normally until the first camera-idle event records a real
     * zoom.
     */
    private var currentZoom : Float = 0.0f

    /**
     * Icons come from the cache when present. Otherwise an icon is built and cached under the
     * item's partnerImageId. The cache entry is written only inside the load callbacks, so items
     * rendered before a load finishes each start their own load.
     */
    override fun onClusterItemRendered(clusterItem: TelmedexMapItem, marker: Marker) {
        if (!bitmapDescriptors.containsKey(clusterItem.partnerImageId)) {

            // Ids that are empty or "0" skip image loading and get the fallback icon. For example,
            // id "0" leads straight to the else branch below.
            if(clusterItem.partnerImageId.isNotEmpty() && clusterItem.partnerImageId != "0") {

                // This bitmap is made before any image is loaded. onResourceReadyListener instead builds a fresh
                // icon from the drawable it is given.
                val pair =  create(null , context)
                // On success, a new icon is built from the loaded drawable. On failure, the
                // pre-built fallback bitmap in pair.first is used. Both paths cache the result, so
                // later items with the same id reuse it.
                imageRenderer.renderImageCustom(pair.second , clusterItem.partnerImageId , onResourceReadyListener = {drawable ->
                    val iconBitmap = BitmapDescriptorFactory.fromBitmap(create(drawable , context).first)
                    bitmapDescriptors[clusterItem.partnerImageId] = iconBitmap
                    try {
                        // The marker may have been removed by the time the image arrives. Errors
                        // are logged instead of thrown.
                        marker?.setIcon(iconBitmap)
                    } catch (e : Exception) {
                        (ClmLogger.log(" TelmedexClusterRenderer - onClusterItemRendered | ${e.localizedMessage}"))
                    }
                }  , onLoadFailedListener = {
                    val iconBitmap = BitmapDescriptorFactory.fromBitmap(pair.first)
                    bitmapDescriptors[clusterItem.partnerImageId] = iconBitmap
                    try {
                        marker?.setIcon(iconBitmap)
                    } catch (e : Exception) {
                        (ClmLogger.log("TelmedexClusterRenderer - onClusterItemRendered | ${e.localizedMessage}"))
                    }
                })
            } else {
                val iconBitmap = BitmapDescriptorFactory.fromBitmap(create(null , context).first)
                bitmapDescriptors[clusterItem.partnerImageId] = iconBitmap
                try {
                    marker?.setIcon(iconBitmap)
                } catch (e : Exception) {
                    (ClmLogger.log("TelmedexClusterRenderer - onClusterItemRendered | ${e.localizedMessage}"))
                }
            }
        }  else {
            try {
                // getValue cannot miss here, because containsKey was checked above.
                marker?.setIcon(bitmapDescriptors.getValue(clusterItem.partnerImageId))
            } catch (e : Exception) {
                (ClmLogger.log("TelmedexClusterRenderer - onClusterItemRendered | ${e.localizedMessage}"))
            }
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<TelmedexMapItem>, markerOptions: MarkerOptions) {
        try {
            // Default cluster rendering is kept, but any exception is logged instead of stopping
            // rendering.
            super.onBeforeClusterRendered(cluster, markerOptions)
        } catch (e : java.lang.Exception) {
            (ClmLogger.log("TelmedexClusterRenderer - onBeforeClusterRendered: ${e.localizedMessage}"))
        }
    }

    /**
     * Left empty, so item markers begin with default options and no title or snippet. Their icon
     * is set later in onClusterItemRendered.
     */
    override fun onBeforeClusterItemRendered(item: TelmedexMapItem, markerOptions: MarkerOptions) {

    }

    override fun onClusterRendered(cluster: Cluster<TelmedexMapItem>, marker: Marker) {
        try {
            marker.alpha = CLUSTER_ALPHA
        } catch (e : Exception) {
            (ClmLogger.log("TelmedexClusterRenderer - onClusterRendered | ${e.localizedMessage}"))
        }
    }

    /**
     * Empty, so changes to an already-rendered item leave its marker as it was.
     */
    override fun onClusterItemUpdated(item: TelmedexMapItem, marker: Marker) {}


    /**
     * At zoom 18 or more, every item is drawn alone. Below that, only groups larger than one
     * cluster. For example, zoom 15 with size 3 gives true, and size 1 gives false.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<TelmedexMapItem>): Boolean {

        if (currentZoom >= MAX_ZOOM_TO_UNCLUSTER)
            return false

        return cluster.size > 1
    }

    override fun onCameraIdle() {
        currentZoom = map.cameraPosition.zoom
    }

    override fun getBucket(cluster: Cluster<TelmedexMapItem>): Int {
        // Using the exact size makes each size its own bucket, so getClusterText shows the true
        // count, such as 137, and not a rounded range.
        return cluster.size
    }

    override fun onClusterUpdated(cluster: Cluster<TelmedexMapItem>, marker: Marker) {
        try {
            super.onClusterUpdated(cluster, marker)
        } catch (e : Exception) {
            (ClmLogger.log("TelmedexClusterRenderer - onClusterUpdated: ${e.localizedMessage}"))
        }
    }

    override fun getClusterText(bucket : Int) : String {
        return bucket.toString()
    }

    override fun getColor(clusterSize: Int): Int {
        // Every cluster gets the same primary color, whatever its size.
        return styleResolver.resolveColor(R.string.styles_color_primary)
    }

    /**
     * Callers must invoke this after changing item.isSelected. Selected markers become fully
     * opaque, and others drop to half alpha.
     */
    fun onClusterItemChange(item: TelmedexMapItem , marker : Marker) {
        try {
            if (item.isSelected)
                marker.alpha = SELECTED_ALPHA
            else
                marker.alpha = UNSELECTED_ALPHA
        } catch (e : Exception) {
            (ClmLogger.log("TelmedexClusterRenderer - onClusterItemChange | ${e.localizedMessage}"))
        }
    }

}
