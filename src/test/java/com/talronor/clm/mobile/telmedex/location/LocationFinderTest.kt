/*
 * Checks the finder's station list after openLocations has stubbed the device in Brussels. The
 * pager must start on page 0, the map. Page 1 must list both seeded stations, with the Brussels
 * station first and its street shown.
 */
package com.talronor.clm.mobile.telmedex.location

import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AlSteps.texts
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import org.junit.Assert.assertTrue
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class LocationFinderTest : AppTest() {

    /** Locations tab: map tab first, the list tab shows the backend's stations with the distance from the device. */
    @Test
    fun theLocationsTabListsTheStationsNearestFirst() {
        Places.openLocations()
        val pager = AppDriver.view<ViewPager>(R.id.locationsMainViewPager)
        assertTrue(pager.currentItem == 0)
        pager.currentItem = 1
        waitForText("Telmedex Brussels Centre")
        waitForText("Telmedex Antwerp Ring")
        val shown = texts()
        // Order is judged by index among the shown texts. The Brussels station is nearer the
        // stubbed position, so its index must be lower.
        assertTrue(shown.toString(), shown.indexOf("Telmedex Brussels Centre") < shown.indexOf("Telmedex Antwerp Ring"))
        // The failure message prints every shown text.
        assertTrue(shown.toString(), shown.any { it.contains("Boulevard Anspach") })
    }
}
