/*
 * Sets a survey's end date to the last second of today, then checks that the surveys list under
 * More still shows it. The store is changed before startLoggedIn, so the app's first load already
 * reads the new date.
 */
package com.talronor.clm.mobile.telmedex.survey

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SURVEYS_SCREEN
import org.junit.Test
import java.time.LocalDate

class SurveyLastDayTest : AppTest() {

    /** A survey that ends today is still listed under More, Surveys on that day. */
    @Test
    fun aSurveyEndingTodayIsListedOnItsLastDay() {
        // LocalDate.now() prints as yyyy-MM-dd, so the value becomes today's date followed by
        // T23:59:59.
        AppDriver.backend.store.list("surveys").first { it["code"] == "SUR_SAT" }["endDate"] = "${LocalDate.now()}T23:59:59"
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_surveys)
        AppDriver.waitForScreen(SURVEYS_SCREEN)
        AlSteps.waitForText("Station satisfaction")
    }
}
