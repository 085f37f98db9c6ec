/*
 * An item tied to a location; endDate and smallImageId are optional.
 */
package com.talronor.clm.mobileapp.location.data.model

interface LocationRelatedItem {
    val code: String
    val title: String
    val type: String
    val endDate: String?
    val smallImageId: String?
}
