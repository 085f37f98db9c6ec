package com.talronor.clm.mobile.telmedex.location

import com.talronor.clm.mobile.telmedex.AlSteps
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_DETAILS
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class LocationDetailsTest : AppTest() {

    /** A station of the list opens its details: its name and address from the backend. */
    @Test
    fun aListedStationOpensItsDetails() {
        Places.openLocations()
        AppDriver.view<ViewPager>(R.id.locationsMainViewPager).currentItem = 1
        AlSteps.tapText("Telmedex Antwerp Ring")
        AppDriver.waitForScreen(LOCATION_SCREEN_DETAILS)
        waitForText("Telmedex Antwerp Ring")
        waitForText("Ring 100 2000 Antwerp")
    }
}
