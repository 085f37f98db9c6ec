package com.talronor.clm.mobile.telmedex.survey

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SURVEYS_SCREEN
import org.junit.Test
import java.time.LocalDate

class SurveyLastDayTest : AppTest() {

    /** A survey that ends today is still listed under More, Surveys on that day. */
    @Test
    fun aSurveyEndingTodayIsListedOnItsLastDay() {
        AppDriver.backend.store.list("surveys").first { it["code"] == "SUR_SAT" }["endDate"] = "${LocalDate.now()}T23:59:59"
        AppDriver.startLoggedIn()
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        AppDriver.waitForScreen(MORE_MENU_SCREEN)
        AppDriver.waitFor("the Surveys row bound") { AlSteps.rowOf("Surveys")?.hasOnClickListeners() == true }
        AlSteps.tap(AlSteps.rowOf("Surveys")!!)
        AppDriver.waitForScreen(SURVEYS_SCREEN)
        AlSteps.waitForText("Station satisfaction")
    }
}
