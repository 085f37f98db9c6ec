/*
 * Checks that the followed-brands search result screen hides its progress bar when the member
 * refresh after an unfollow fails. The backend member starts out following COFFEE, and the result
 * route for Coffee is handed to the router. A failing GET b2c/me handler is then put ahead of the
 * backend's routes. The test taps the favourite icon and waits first for the unfollow to reach the
 * store, then for the progress bar to become GONE.
 */
package com.talronor.clm.mobile.telmedex.partner

import android.view.View
import backend.BackendServer
import backend.Call
import backend.fail
import backend.obj
import backend.objs
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN
import com.talronor.clm.mobile.telmedex.BRANDS_SCREEN
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexSearchFollowedBrandsSearchResultRoute
import org.junit.Test

class FollowedBrandsSearchResultProgressTest : AppTest() {

    /** The backend's member look-up (GET b2c/me) fails from now on: the member's refresh after an unfollow fails. */
    @Suppress("UNCHECKED_CAST")
    private fun memberLookUpFails() {
        // Reaches BackendServer's private routes list by reflection and inserts the failing
        // handler at index 0, ahead of the existing entries. The unchecked cast takes each entry
        // as a method, path segments and handler triple.
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }
            .get(AppDriver.backend) as MutableList<Triple<String, List<String>, (Call) -> Any?>>
        routes.add(0, Triple("GET", listOf("b2c", "me")) { _ -> fail(503, "SERVICE_UNAVAILABLE") })
    }

    @Test
    fun theProgressHidesWhenTheMemberRefreshAfterAnUnfollowFails() {
        // The member follows COFFEE before log-in, so the search result for Coffee has a followed
        // brand to show.
        member().objs("preferredBrands").add(obj("partnerCode" to "COFFEE", "partnerName" to "Coffee Corner"))
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_brands)
        AppDriver.waitForScreen(BRANDS_SCREEN)
        // The search screen gives this route for the query typed in it.
        AlSteps.route(TelmedexSearchFollowedBrandsSearchResultRoute("Coffee"))
        AppDriver.waitForScreen(BRANDS_FOLLOWED_SEARCH_RESULT_SCREEN)
        val favourite = { AppDriver.activity().findViewById<View>(R.id.brand_favourite) }
        AppDriver.waitFor("the followed brand") { favourite()?.isShown == true }
        // The handler is installed only once the followed brand is shown, so log-in and the result
        // screen's loading still use the working look-up.
        memberLookUpFails()
        favourite()!!.performClick()
        AppDriver.waitFor("the brand unfollowed") { member().objs("preferredBrands").isEmpty() }
        // GONE is required, not just invisible, and the wait runs up to 10,000 ms.
        AppDriver.waitFor("the progress hidden", timeoutMs = 10_000) { AppDriver.view<View>(R.id.brandsSearchResultProgressBar).visibility == View.GONE }
    }
}
