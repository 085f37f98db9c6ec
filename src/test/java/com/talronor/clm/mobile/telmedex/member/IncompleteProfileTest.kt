package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AlSteps.string
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /**
     * The backend marks the member's profile incomplete and her first name missing: once the app has the refreshed
     * member, the gate leads her to the form, whose page asks for her first name.
     */
    @Test
    fun anIncompleteProfileLeadsToTheFormsMissingFirstName() {
        AppDriver.startLoggedIn()
        synchronized(AppDriver.backend.store) {
            val member = AppDriver.backend.store.member(1001)!!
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
        waitForText(string(R.string.labels_enrollment_step6_button_update))
    }
}
