/*
 * Mutable data class implementing LocationRelatedItem, where endDate and smallImageId may be null.
 */
package com.talronor.clm.mobileapp.location.data.model

data class LocationRelatedItemImpl(
    override var code: String,
    override var title: String,
    override var type: String,
    override var endDate: String?,
    override var smallImageId: String?) : LocationRelatedItem {


}
