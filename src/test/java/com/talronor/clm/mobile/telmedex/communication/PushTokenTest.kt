package com.talronor.clm.mobile.telmedex.communication

import com.github.salomonbrys.kodein.instance
import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.location.Places
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class PushTokenTest : AppTest() {

    private fun mobileId() = AppDriver.backend.store.let { st -> synchronized(st) { st.findByLogin(AppDriver.EMAIL)?.get("mobileId")?.toString() } }

    /** The device's push token reaches the member's record after login (member repository); logging out blanks it there. */
    @Test
    fun thePushTokenIsUploadedAfterLoginAndBlankedOnLogout() {
        AppDriver.startLoggedIn()
        val token = FirebaseInstanceId.getInstance().token
        AppDriver.waitFor("the token on the backend") { mobileId() == token }

        // The more menu's "My account" entry navigates so (the more screen itself is another part's job).
        AppDriver.kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>().navigate(CUSTOMER_DETAILS_SCREEN)
        AppDriver.waitForScreen(CUSTOMER_DETAILS_SCREEN)
        // The account list's logout row (TAG_LOGOUT) calls this; the list lays out only its first rows here.
        Places.viewOf(TelmedexMyAccountScreen::class.java).presenter.onLogoutPressed()
        AppDriver.waitForScreen(LOGIN_SCREEN)
        AppDriver.waitFor("the token blanked on the backend") { mobileId() == "" }
    }
}
