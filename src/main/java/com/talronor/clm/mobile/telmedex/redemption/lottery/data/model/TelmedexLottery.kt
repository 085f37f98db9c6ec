/*
 * Read-only view of a lottery: identity, status, raw date strings with matching Long values (with
 * and without time of day), images, prizes and country. A Realm class implements it. The companion
 * holds the field names for queries, the date patterns and the active status code.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model

import io.realm.RealmList

interface TelmedexLottery {
    val code: String
    val name: String
    val status: String
    val statusName: String
    val startDate: String
    val endDate: String
    var availableEverywhere: Boolean

    val startDateLong: Long
    val startDateLongWithoutTime: Long
    val endDateLong: Long
    val endDateLongWithoutTime: Long

    val smallImageId: String
    val largeImageId: String
    val description: String
    val drawingDate: String
    val drawingDateLong: Long
    val drawingDateLongWithoutTime: Long
    /**
     * The out projection lets an implementation declare its list with a subtype of the prize type.
     */
    val prizes: RealmList<out TelmedexLotteryPrizeList>

    val instantWin: Boolean

    val countryCode: String

    companion object {
        val FIELD_CODE = "code"
        val FIELD_NAME = "name"
        val FIELD_STATUS = "status"
        val FIELD_COUNTRY_CODE = "countryCode"
        val FIELD_START_DATE_LONG = "startDateLong"
        val FIELD_START_DATE_LONG_WITHOUT_TIME = "startDateLongWithoutTime"
        val FIELD_END_DATE_LONG = "endDateLong"
        val FIELD_END_DATE_LONG_WITHOUT_TIME = "endDateLongWithoutTime"
        /**
         * Only this name is const, so only it can be used where a compile-time constant is
         * required, such as annotations.
         */
        const val FIELD_AVAILABLE_EVERYWEHER = "availableEverywhere"
        val DATE_PATTERN_FROM_REST = "yyyy-MM-dd"
        val DATE_PATTERN_ON_APP = "dd/MM/yyyy"
        val STATUS_ACTIVE = "A"
    }
}
