package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /**
     * The backend marks the member's profile incomplete, her first name missing: once the app has the refreshed
     * member, the gate meets her, and she fills the name in; the backend has it.
     */
    @Test
    fun theMemberCompletesTheProfileAtTheGate() {
        AppDriver.startLoggedIn()
        val member = AppDriver.backend.store.member(1001)!!
        synchronized(AppDriver.backend.store) {
            member["incompleteData"] = true
            member["firstName"] = ""
            // with the e-mail permission given, the form would ask for the contact preferences too
            @Suppress("UNCHECKED_CAST") (member["permissions"] as MutableMap<String, Any?>)["email"] = false
        }
        // More refreshes the member from the backend, and the gate meets her
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
        // the form's one page asks for the missing first name
        val field = { CatalogSteps.find(AppDriver.activity().window.decorView) { it is CLMEditText && it.isShown } as CLMEditText? }
        AppDriver.waitFor("the first name field") { field() != null }
        field()!!.editInputText.setText("Anna")
        AlSteps.tapText(AlSteps.string(R.string.labels_enrollment_step6_button_update))
        AppDriver.waitFor("the first name on the backend") { synchronized(AppDriver.backend.store) { member["firstName"] } == "Anna" }
    }
}
