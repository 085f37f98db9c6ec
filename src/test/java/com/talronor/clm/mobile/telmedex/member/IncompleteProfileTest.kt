package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /**
     * The backend marks the member's profile incomplete: once the app has the refreshed member, the gate meets her
     * and leads her to the form.
     */
    @Test
    fun anIncompleteProfileLeadsToTheForm() {
        AppDriver.startLoggedIn()
        synchronized(AppDriver.backend.store) { AppDriver.backend.store.member(1001)!!["incompleteData"] = true }
        // More refreshes the member from the backend, and the gate meets her
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
    }
}
