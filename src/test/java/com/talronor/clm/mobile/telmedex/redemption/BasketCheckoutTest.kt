/*
 * Logs in, redeems the Coffee voucher through the redeem step, and checks on the backend that 500
 * points were taken and that the newest order holds that one reward.
 */
package com.talronor.clm.mobile.telmedex.redemption

import backend.l
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.CatalogSteps.redeem
import org.junit.Assert.assertEquals
import org.junit.Test

class BasketCheckoutTest : AppTest() {

    @Test
    fun theMemberPutsARewardInTheBasketAndRedeemsItWithPoints() {
        AppDriver.startLoggedIn()
        val before = member().l("mainPointsBalance")
        redeem("Coffee voucher")
        assertEquals(before - 500, member().l("mainPointsBalance"))
        // single() fails if the last order holds more or fewer than one reward, so a basket with
        // extra items fails too.
        assertEquals("Coffee voucher", AppDriver.backend.store.list("orders").last().let { (it["rewards"] as List<*>).map { r -> (r as Map<*, *>)["name"] } }.single())
    }
}
