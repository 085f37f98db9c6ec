package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /** The backend marks the member's profile incomplete: once the app has the refreshed member, its activity's start meets the gate, and the member goes on to fill the profile. */
    @Test
    fun anIncompleteProfileIsStoppedAtTheGate() {
        AppDriver.startLoggedIn()
        AppDriver.backend.store.member(1001)!!["incompleteData"] = true
        // My account refreshes the member from the backend
        AccountSteps.navigate(CUSTOMER_DETAILS_SCREEN)
        AppDriver.waitFor("the refreshed member") {
            (AppDriver.kodein.instance<Architecture.LocalRepository>().get(CustomerDetails::class.java) as? TelmedexCustomerDetails)?.incompleteData == true
        }
        AppDriver.activity().recreate()
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
    }
}
