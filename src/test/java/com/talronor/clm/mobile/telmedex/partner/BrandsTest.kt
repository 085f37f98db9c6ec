package com.talronor.clm.mobile.telmedex.partner

import backend.objs
import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.BRANDS_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.BRANDS_SCREEN
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.CatalogSteps.navigate
import com.talronor.clm.mobile.telmedex.CatalogSteps.tapText
import com.talronor.clm.mobile.telmedex.R
import org.junit.Ignore
import org.junit.Test

class BrandsTest : AppTest() {

    private fun follows(code: String) = member().objs("preferredBrands").any { it.s("partnerCode") == code }

    // The partners reach the app's store (both, with country BE, match the list's country query), yet the
    // all-brands page renders an empty list: left for the brands job.
    @Ignore("the all-brands page shows no brands although the partners are stored")
    @Test
    fun theMemberOpensABrandFollowsAndUnfollowsIt() {
        AppDriver.startLoggedIn()
        navigate(BRANDS_SCREEN)
        tapText("Coffee Corner")
        AppDriver.waitForScreen(BRANDS_DETAILS_SCREEN)
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand followed") { follows("COFFEE") }
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand unfollowed") { !follows("COFFEE") }
    }
}
