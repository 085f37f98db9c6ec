/*
 * Realm-persisted auction record that also implements AuctionDataContract.Auction, so stored
 * auctions can be handed out as the contract type.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.data.model

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives the no-argument constructor that Realm needs. The
 * class is open so that Realm can subclass it. The primary key is code, not id, so code must be
 * unique among stored auctions.
 */
open class Auction(
    override var id: Long = 0,
    @PrimaryKey
    override var code: String = "",
    override var name: String? = "",
    override var description: String? = "",
    override var status: String? = "",
    override var statusName: String? = "",
    override var startDate: String? = "",
    override var endDate: String? = "",
    override var openingPrice: Double?  = 0.0,
    override var bidStep: Long?  = 0,
    override var winnerCustomerId: Long? = 0,
    override var currentMaxBid: Long? = 0,
    override var reward: TelmedexReward? = TelmedexReward(),
    override var startDateLong: Long? = 0,
    override var endDateLong: Long?= 0,
    override var isWon: Boolean = false
) : RealmObject(), AuctionDataContract.Auction
