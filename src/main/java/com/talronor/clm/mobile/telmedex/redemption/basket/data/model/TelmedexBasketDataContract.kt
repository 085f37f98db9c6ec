/*
 * Data shapes for a rewards basket and its order flow, mapped to JSON field names through Moshi's
 * Json annotations. Request types describe an order of reward price plans with an optional
 * delivery address, and Response types describe the resulting transaction with its points,
 * balances and issued coupons. Coupons are also Parcelable, so they can be passed through Android
 * Parcels; this works only while the write order in writeToParcel matches the read order in
 * Creator.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.data.model

import android.os.Parcel
import android.os.Parcelable

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.squareup.moshi.Json

interface TelmedexBasketDataContract {

    interface TelmedexBasketItem {
        companion object {
            /**
             * Plain string constant equal to "id", the name of the id property below.
             */
            val BASKET_ITEM_ID_FIELD = "id"
        }
        var quantity: Int
        var id: String
        var reward: TelmedexRewardDataContract.TelmedexReward?
    }

    /**
     * Pairs a Long id with an order address value; nothing here ties the id to any field of the
     * address.
     */
    data class TelmedexOrderAddressWrapper(
        val id: Long,
        val address: Request.TelmedexOrderAddress
    )

    interface Request {

        /**
         * deliveryAddress defaults to null, so an order can be built with rewards alone; rewards
         * has no default and must always be supplied.
         */
        data class TelmedexOrderRequest(
            @Json(name = "deliveryAddress")
            val deliveryAddress: TelmedexOrderAddress? = null,
            @Json(name = "rewards")
            val rewards: List<TelmedexOrderReward>
        ) {
            companion object {
                /**
                 * Same text as the Json name on deliveryAddress; if one is renamed, the other must
                 * change with it.
                 */
                val FIELD_DELIVERY_ADDRESS = "deliveryAddress"
            }
        }

        /**
         * points is nullable, so a reward line can be sent without a points value.
         */
        data class TelmedexOrderReward(
            @Json(name = "pricePlanCode")
            val pricePlanCode: String,
            @Json(name = "quantity")
            val quantity: Int,
            @Json(name = "points")
            val points: Long?
        )

        /**
         * All fields are var and non-null, so an address can be edited in place but never holds a
         * missing part.
         */
        data class TelmedexOrderAddress(
            @Json(name = "name")
            var name: String,
            @Json(name = "country")
            var country: String,
            @Json(name = "region")
            var region: String,
            @Json(name = "city")
            var city: String,
            @Json(name = "street")
            var street: String,
            @Json(name = "house")
            var house: String,
            @Json(name = "postalCode")
            var postalCode: String
        )

    }

    interface Response {

        /**
         * Every field has a default, so a constructor call that omits any of them gets zero
         * amounts and empty lists rather than failing.
         */
        data class TelmedexBasketTransactionData(
            @Json(name = "moneyAmount")
            val moneyAmount: Double = 0.0,
            @Json(name = "moneyDiscount")
            val moneyDiscount: Double = 0.0,
            @Json(name = "points")
            val points: Long = 0L,
            @Json(name = "pointTypes")
            val pointTypes: List<TelmedexBasketPointBalance> = emptyList(),
            @Json(name = "bonusPoints")
            val bonusPoints: Long = 0L,
            @Json(name = "bonusPointTypes")
            val bonusPointTypes: List<TelmedexBasketPointBalance> = emptyList(),
            @Json(name = "issuedCoupons")
            val issuedCoupons: List<TelmedexCoupon> = emptyList(),
            @Json(name = "balance")
            val balance: Long = 0L,
            @Json(name = "transactionId")
            val transactionId: Long = 0L,
            @Json(name = "orderId")
            val orderId: Long = 0L
        )

        data class TelmedexBasketPointBalance(
            @Json(name = "points")
            val points: Long,
            @Json(name = "pointType")
            val pointType: String
        )

        data class TelmedexCoupon(
            @Json(name = "id")
            val id: Long,
            @Json(name = "type")
            val type: String?,
            @Json(name = "typeName")
            val typeName: String?,
            @Json(name = "couponNumber")
            val couponNumber: String?,
            @Json(name = "imageId")
            val imageId: String?,
            @Json(name = "expiryDate")
            val expiryDate: String?,
            @Json(name = "partnerCode")
            val partnerCode: String?,
            @Json(name = "partnerImageId")
            val partnerImageId: String?
        ) : Parcelable {

            // Writes id as a long, then the seven strings in declaration order; createFromParcel
            // reads them back positionally, so both lists must change together.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                parcel.writeString(type)
                parcel.writeString(typeName)
                parcel.writeString(couponNumber)
                parcel.writeString(imageId)
                parcel.writeString(expiryDate)
                parcel.writeString(partnerCode)
                parcel.writeString(partnerImageId)
            }

            // Zero declares that the parcel holds no special contents such as file descriptors.
            override fun describeContents(): Int {
                return 0
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static Java field, which is where Android's
                 * Parcelable mechanism looks for the creator.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<TelmedexCoupon> = Creator()
            }

            class Creator : Parcelable.Creator<TelmedexCoupon> {
                /**
                 * Reads follow the exact write order: one long for id, then each nullable string
                 * in turn.
                 */
                override fun createFromParcel(parcel: Parcel): TelmedexCoupon {
                    return TelmedexCoupon(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                /**
                 * Creates an array of the requested size filled with nulls, as the Parcelable
                 * contract requires for newArray.
                 */
                override fun newArray(size: Int): Array<TelmedexCoupon?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
