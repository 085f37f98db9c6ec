/*
 * Exercises the finder's search. The filter-search bar's search button opens the search screen,
 * and a lowercase city name is typed. The suggestions must hold the matching station's description
 * and nothing of the other station. Tapping the suggestion must open the matching station's
 * details.
 */
package com.talronor.clm.mobile.telmedex.location

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_DETAILS
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_SEARCH
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AlSteps.texts
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import org.junit.Assert.assertFalse
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class LocationSearchTest : AppTest() {

    /** The search button opens the search; a city name suggests only what the station there matches (city, description, brand), which opens its details. */
    @Test
    fun searchingACityFindsItsStation() {
        Places.openLocations()
        AppDriver.view<CLMFilterSearchView>(R.id.locationsMainFilterSearch).searchButton.performClick()
        AppDriver.waitForScreen(LOCATION_SCREEN_SEARCH)
        // The input is lowercase while the names are capitalized, so the match must ignore case.
        AppDriver.type(R.id.locationsSearchInputText, "antwerp")
        AlSteps.waitForText("Motorway station")
        // Neither the other city nor the other station's description may appear in the
        // suggestions.
        assertFalse(texts().toString(), texts().any { it.contains("Brussels") || it.contains("shop and car wash") })
        AlSteps.tapText("Motorway station")
        AppDriver.waitForScreen(LOCATION_SCREEN_DETAILS)
        // The details must name the station that the tapped suggestion described.
        AlSteps.waitForText("Telmedex Antwerp Ring")
    }
}
