package com.talronor.clm.mobile.telmedex.redemption

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.redeem
import org.junit.Assert.assertEquals
import org.junit.Test

class MaterialRewardOrderTest : AppTest() {

    /** A material reward (delivered) is ordered by a member whose address is complete. */
    @Test
    fun theMemberOrdersAMaterialRewardToTheirCompleteAddress() {
        AppDriver.startLoggedIn()
        redeem("Travel mug")
        assertEquals("Travel mug", AppDriver.backend.store.list("orders").last().let { (it["rewards"] as List<*>).map { r -> (r as Map<*, *>)["name"] } }.single())
    }
}
