/*
 * Logs in, opens the brands grid from the More menu, opens its first brand and taps the follow
 * button twice. After each tap it checks on the backend's member record that COFFEE was added to
 * preferredBrands, then removed from it.
 */
package com.talronor.clm.mobile.telmedex.partner

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.objs
import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.BRANDS_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.BRANDS_SCREEN
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.CatalogSteps
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BrandsTest : AppTest() {

    /**
     * True when any entry of the backend member's preferredBrands has partnerCode equal to code.
     * It reads the backend store, not the screen, so it shows what each tap changed on the
     * backend.
     */
    private fun follows(code: String) = member().objs("preferredBrands").any { it.s("partnerCode") == code }

    @Test
    fun theMemberOpensABrandFollowsAndUnfollowsIt() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_brands)
        AppDriver.waitForScreen(BRANDS_SCREEN)
        // The all-brands grid shows each brand as its logo (no name), sorted by name: Coffee Corner first.
        val grid = AppDriver.view<View>(R.id.brands_grid)
        // The RecyclerView sits inside brands_grid, so it is found by type. Waiting for exactly
        // two children means both brands are bound before the first one is tapped.
        AppDriver.waitFor("the brands") { (CatalogSteps.find(grid) { it is RecyclerView } as RecyclerView).childCount == 2 }
        (CatalogSteps.find(grid) { it is RecyclerView } as RecyclerView).getChildAt(0).performClick()
        AppDriver.waitForScreen(BRANDS_DETAILS_SCREEN)
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand followed") { follows("COFFEE") }
        // Unfollow takes once the screen shows the brand followed (the member refreshed after the follow).
        AppDriver.waitFor("the brand shown followed") { shadowOf(AppDriver.view<ImageView>(R.id.brandDetailsHeaderFollowButton).drawable).createdFromResId == R.drawable.ic_wishlist_added }
        // This second tap on the same button is the unfollow. It comes only after the wait above
        // sees the followed icon.
        AppDriver.click(R.id.brandDetailsHeaderFollowButton)
        AppDriver.waitFor("the brand unfollowed") { !follows("COFFEE") }
    }
}
