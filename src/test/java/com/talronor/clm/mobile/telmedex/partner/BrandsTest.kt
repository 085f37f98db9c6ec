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
import org.junit.Test

class BrandsTest : AppTest() {

    private fun follows(code: String) = member().objs("preferredBrands").any { it.s("partnerCode") == code }

    @Test
    fun theMemberOpensABrandFollowsAndUnfollowsIt() {
        AppDriver.startLoggedIn()
        navigate(BRANDS_SCREEN)
        com.talronor.clm.mobileapp.telmedex.StartApp.idleUntil(5000) { false }
        val realm = io.realm.Realm.getDefaultInstance()
        val all = realm.where(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner::class.java).findAll()
        println("=== partners ${all.size} ${all.map { it.code + ":" + it.countries.map { c -> c.stringValue } }}")
        println("=== BE ${realm.where(com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner::class.java).`in`("countries.stringValue", arrayOf("BE")).findAll().size}")
        tapText("Coffee Corner")
        AppDriver.waitForScreen(BRANDS_DETAILS_SCREEN)
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand followed") { follows("COFFEE") }
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand unfollowed") { !follows("COFFEE") }
    }
}
