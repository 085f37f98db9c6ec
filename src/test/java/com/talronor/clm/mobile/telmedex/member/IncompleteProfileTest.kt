package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AlSteps.string
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /**
     * The backend marks the member's profile incomplete and her first name missing: once the app has the refreshed
     * member, the gate leads her to the form, where she types her first name and updates. The backend holds it, the
     * app leaves the form, and the name shows there.
     */
    @Test
    fun anIncompleteProfileIsCompletedThroughTheForm() {
        AppDriver.startLoggedIn()
        val store = AppDriver.backend.store
        synchronized(store) {
            val member = store.member(1001)!!
            member["incompleteData"] = true
            member["firstName"] = ""
            @Suppress("UNCHECKED_CAST")
            (member["permissions"] as MutableMap<String, Any?>)["email"] = false
        }
        // More refreshes the member from the backend, and the gate meets her
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
        AppDriver.waitFor("the form's first name") {
            AppDriver.activity().findViewById<CLMEditText>(R.id.enroll_step2_telmedex_first_name)?.isShown == true
        }
        AppDriver.type(R.id.enroll_step2_telmedex_first_name, "Anna")
        tapText(string(R.string.labels_enrollment_step6_button_update))
        AppDriver.waitFor("the first name at the backend") { synchronized(store) { store.member(1001)!!["firstName"] == "Anna" } }
        AppDriver.waitFor("the app leaving the form") { AppDriver.screen() != FILL_INCOMPLETE_DATA_SCREEN }
        waitForText("Anna")
        assertEquals("Anna", synchronized(store) { store.member(1001)!!["firstName"] })
    }
}
