/*
 * Stores a reward as a Realm object that implements the shared reward data contract. The images
 * and price plans are kept in private Realm lists, which Moshi fills from the JSON keys "images"
 * and "pricePlans". Contract-typed list properties expose these lists to callers. Their setters
 * accept only this package's Realm model elements and copy them into a fresh Realm list.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.squareup.moshi.Json

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every parameter has a default, so Realm gets a subclassable type with a
 * no-argument constructor. Without dates, startDateLong is 0 and endDateLong is Long.MAX_VALUE.
 */
open class TelmedexReward(
    @PrimaryKey override var code: String = "",
    override var customerWishlisted: Boolean = false,
    override var catalogPosition: Long = 0,
    override var category: String = "",
    override var categoryNameEN: String = "",
    override var deliveryMethod: String = "",
    override var description: String = "",
    override var name: String = "",
    override var endDate: String? = null,
    override var remainingCount: String? = "",
    override var startDate: String? = null,
    override var status: String = "",
    override var statusName: String = "",
    override var type: String = "",
    override var typeName: String = "",
    override var rankingValue: Float? = 0.0f,
    override var votesCount: Long = 0,
    @field:Json(name = "images")
    private var _images: RealmList<TelmedexImage> = RealmList(),
    @field:Json(name = "pricePlans")
    private var _pricePlansImpl: RealmList<TelmedexPricePlan> = RealmList(),
    override var startDateLong: Long = 0L,
    override var endDateLong: Long = Long.MAX_VALUE,
    override var countryCode: String = "",
    override var partner: String? = null,
    override var partnerNameEN: String? = null,
    override var availableEverywhere: Boolean = false,
    override var partnerImageId: Long = 0

) : RealmObject(), TelmedexRewardDataContract.TelmedexReward {

    /**
     * The getter returns the stored RealmList itself, not a copy.
     */
    override var pricePlans: List<TelmedexRewardDataContract.TelmedexPricePlan>
        get() = _pricePlansImpl
        set(value) {
            // Any element of another contract implementation fails this check. For example, 3
            // plans with one foreign plan filter down to 2, and 2 != 3 throws
            // IllegalArgumentException. An empty list passes.
            require(value.filterIsInstance(TelmedexPricePlan::class.java).size == value.size) { "Failed requirement." }
            // A new RealmList is built because the backing field must hold the concrete Realm
            // model type.
            val list = RealmList<TelmedexPricePlan>()
            list.addAll(value.filterIsInstance(TelmedexPricePlan::class.java))
            _pricePlansImpl = list
        }

    override var images: List<TelmedexRewardDataContract.TelmedexImage>
        get() = _images
        set(value) {
            // Applies the same element-type rule as pricePlans, so a mixed list throws and an
            // empty list stores an empty RealmList.
            require(value.filterIsInstance(TelmedexImage::class.java).size == value.size) { "Failed requirement." }
            val list = RealmList<TelmedexImage>()
            list.addAll(value.filterIsInstance(TelmedexImage::class.java))
            _images = list
        }

}
