/*
 * Turns a TelmedexLocation into a ClusterItem positioned at its address coordinates, titled with
 * its name and given an empty snippet. Partner image id, image view and customer location are
 * mutable extras. isSelected is read by the renderer's onClusterItemChange to choose the marker
 * alpha.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.map

import android.widget.ImageView
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class TelmedexMapItem(val location: TelmedexLocationDataContract.TelmedexLocation
                     , var partnerImageId : String = ""
                     , var partnerImageView : ImageView? = null
                     , var customerLocation : LatLng? = null) : ClusterItem {

    var isSelected : Boolean = false

    /**
     * Computed once at construction, so getPosition always returns these coordinates.
     */
    private var latLng : LatLng = LatLng(location.addressLatitude , location.addressLongitude)

    override fun getPosition(): LatLng {
        return latLng
    }

    override fun getTitle(): String? {
        return location.name
    }

    override fun getSnippet(): String {
        return ""
    }
}
