/*
 * Prize details; quantity is held as text, not a number.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model

interface TelmedexLotteryPrizeList {
    val name: String
    val description: String
    val type: String
    val quantity: String
    val imageId: String
}
