/*
 * Realm-stored price plan implementing the reward data contract's price plan interface, holding
 * point and money amounts with maxima, validity dates both as nullable strings and as longs, and
 * optional dynamic user-setting overrides.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which yields the no-argument constructor Realm needs; code is the
 * primary key, so two plans with the same code map to one Realm object instead of two rows.
 */
open class TelmedexPricePlan(
    override var id: Long = 0,
    override var channel: String = "",
    @PrimaryKey
    override var code: String = "",
    override var paymentVariant: String = "",
    override var points: Long = 0,
    override var maxPoints: Long = 0,
    override var pointType: String = "",
    override var money: Double = 0.0,
    override var maxMoney: Double = 0.0,
    override var startDate: String? = null,
    override var endDate: String? = null,
    override var recognitionSchemaCode: String = "",
    override var recognitionTierCode: String = "",
    override var pointsDynamicPricePlanUserSetting: Long? = null,
    override var moneyDynamicPricePlanUserSetting: Double? = null,
    override var pointsDouble: Double = 0.0,
    override var startDateLong: Long = 0,
    override var endDateLong: Long = Long.MAX_VALUE,
    override var currencySymbol: String = ""
) : RealmObject(), TelmedexRewardDataContract.TelmedexPricePlan {}
