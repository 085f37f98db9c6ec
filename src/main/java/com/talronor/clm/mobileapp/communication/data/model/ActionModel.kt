/*
 * Holds one action entry that Moshi maps from JSON through the @Json names, and that Android can
 * pass between components as a Parcelable. The companion object keeps the string constants used
 * alongside the model and the CREATOR. writeToParcel writes the four fields in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.talronor.clm.mobileapp.communication.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ActionModel (
    @Json(name = "id")
    var id : String?,
    @Json(name = "action")
    var action : String?,
    @Json(name = "name")
    var name : String?,
    @Json(name = "img_id")
    var img_id: String?
): Parcelable {
    companion object {
        /**
         * These are plain vals, not const, so Java callers reach them through Companion getters
         * rather than as static fields.
         */
        val ACTION_NAME = "action"
        val ACTION_ID = "id"
        val ACTION_CODE = "code"

        const val UNCOMPLETED_DATA_ACTION = "UNCOMPLETED_DATA"
        const val LOGIN_ACTION = "LOGIN"
        const val TAC_ACTION = "TAC"

        val ACTION_OFFERS = "MOBILE_ACTION_OFFERS"
        val ACTION_OFFER_DETAILS = "MOBILE_ACTION_OFFER_DETAILS"
        val ACTION_REWARDS = "MOBILE_ACTION_REWARDS"
        val ACTION_NAVIGATE = "MOBILE_ACTION_NAVIGATE"
        val ACTION_LOCATIONS = "MOBILE_ACTION_LOCATIONS"
        val ACTION_LOCATION_DETAILS = "MOBILE_ACTION_LOCATION_DETAILS"
        val ACTION_SURVEY = "MOBILE_ACTION_SURVEY"
        val ACTION_SURVEY_DETAILS = "MOBILE_ACTION_SURVEY_DETAILS"
        val ACTION_TRANSACTIONS = "MOBILE_ACTION_TRANSACTIONS"
        val ACTION_TRANSACTION_DETAILS = "MOBILE_ACTION_TRANSACTION_DETAILS"
        val ACTION_HOUSEHOLD = "MOBILE_ACTION_HOUSEHOLD"
        val ACTION_REWARD_DETAILS = "MOBILE_ACTION_REWARD_DETAILS"
        val ACTION_COUPON_DETAILS = "MOBILE_ACTION_COUPON_DETAILS"

        val ACTION_MEMBER = "MOBILE_ACTION_MEMBER"

        val ACTION_BASKET = "MOBILE_ACTION_BASKET"

        val MESSAGE_DETAILS_ACTION = "messageDetails"

        val ACTION_LOTTERIES = "MOBILE_ACTION_LOTTERIES"
        val ACTION_PAYMENT_METHODS = "MOBILE_ACTION_PAYMENT_METHODS"

        const val ACTION_MODEL_KEY = "ActionModelKey"

        /**
         * Reads four strings in constructor order: id, action, name, img_id. This order must match
         * writeToParcel, or the values end up in the wrong fields. A null written by writeString
         * comes back as null, which the nullable fields accept.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<ActionModel> {
            override fun createFromParcel(parcel: Parcel): ActionModel {
                return ActionModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Gives Parcel a typed array of the requested size with every slot null, which it then
            // fills.
            override fun newArray(size: Int): Array<ActionModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Any new field has to be written here and read in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(action)
        parcel.writeString(name)
        parcel.writeString(img_id)
    }

    /**
     * Only strings are written, so no special contents such as file descriptors need flagging.
     */
    override fun describeContents(): Int {
        return 0
    }
}
