package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /** When the backend marks the member's profile incomplete, the refreshed member meets the gate, and goes on to fill it. */
    @Test
    fun anIncompleteProfileIsStoppedAtTheGate() {
        AppDriver.startLoggedIn()
        AppDriver.backend.store.member(1001)!!["incompleteData"] = true
        // My account refreshes the member from the backend; the refreshed member reaches the activity's watch
        AccountSteps.navigate(CUSTOMER_DETAILS_SCREEN)
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
    }
}
