/*
 * Walks the finder's filter flow. The list page waits for the backend's stations, and the filter
 * screen opens the brand selection. A brand with no stations is picked and confirmed. The summary
 * must name it and count zero locations before its show button returns to the finder.
 */
package com.talronor.clm.mobile.telmedex.location

import com.talronor.clm.mobile.telmedex.AlSteps
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_FILTER
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_FILTER_SELECT
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AlSteps.texts
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import org.junit.Assert.assertEquals
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class LocationFilterTest : AppTest() {

    /** The filter's brand pick counts the brand's stations; showing them leaves the finder with one active filter and only those stations. */
    @Test
    fun filteringByABrandWithoutStationsEmptiesTheList() {
        Places.openLocations()
        // Page 1 of the pager is the list. Waiting for a station there ensures the list is filled
        // before filtering starts.
        AppDriver.view<ViewPager>(R.id.locationsMainViewPager).currentItem = 1
        AlSteps.waitForText("Telmedex Brussels Centre")
        AppDriver.view<CLMFilterSearchView>(R.id.locationsMainFilterSearch).filter.performClick()
        AppDriver.waitForScreen(LOCATION_SCREEN_FILTER)
        AppDriver.click(R.id.filter_brands_button)
        AppDriver.waitForScreen(LOCATION_SCREEN_FILTER_SELECT)
        AlSteps.tapText("Coffee Corner")
        AppDriver.click(R.id.filter_select_button)
        AppDriver.waitForScreen(LOCATION_SCREEN_FILTER)
        AlSteps.waitForText("Brand: Coffee Corner")
        // The show button carries the number of stations the filter matches, which is zero for
        // this brand.
        AlSteps.waitForText("Show 0 locations")
        AppDriver.click(R.id.filer_show_button)
        AppDriver.waitForScreen(LOCATION_SCREEN)
        // Every seeded station name shares this word, so no text containing it means the list is
        // empty.
        AppDriver.waitFor("the filtered list") { texts().none { it.contains("Telmedex") } }
        // filterAmount counts active filters, not stations, so the single brand gives "1".
        assertEquals("1", AppDriver.view<CLMFilterSearchView>(R.id.locationsMainFilterSearch).filterAmount.text.toString())
    }
}
