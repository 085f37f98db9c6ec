/*
 * Pairs a tab label with the integer id of its fragment.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model

class TelmedexLotteryTab(val tabName: String, val fragmentId: Int)
