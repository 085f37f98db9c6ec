/*
 * Realm-stored lottery implementing the lottery interface. Every constructor parameter has a
 * default, which gives the no-argument constructor Realm needs. The class is open so that Realm
 * can subclass it.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * code is the primary key, so Realm keeps it unique. Only endDateLong defaults to Long.MAX_VALUE,
 * so any real timestamp compares as earlier than an unset end. The WithoutTime fields default to
 * 0.
 */
open class TelmedexLottery(
    @PrimaryKey override var code: String = "",
    override var name: String = "",
    override var status: String = "",
    override var statusName: String = "",

    override var startDate: String = "",
    override var endDate: String = "",
    override var smallImageId: String = "",
    override var description: String = "",
    override var drawingDate: String = "",
    override var largeImageId: String = "",

    override var startDateLong: Long = 0,
    override var endDateLong: Long = Long.MAX_VALUE,
    override var drawingDateLong: Long = 0,
    override var instantWin: Boolean = false,

    override var prizes: RealmList<TelmedexLotteryPrizeList> = RealmList(),

    override var countryCode: String = "",
    override var availableEverywhere: Boolean = false,
    override var startDateLongWithoutTime: Long = 0,
    override var endDateLongWithoutTime: Long = 0,
    override var drawingDateLongWithoutTime: Long = 0
) : RealmObject(), com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
