package com.talronor.clm.mobile.telmedex.communication

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.Places
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    private fun mobileId() = AppDriver.backend.store.let { st -> synchronized(st) { st.findByLogin(AppDriver.EMAIL)?.get("mobileId")?.toString() } }

    /** The device's push token reaches the member's record after login (member repository); logging out blanks it there. */
    @Test
    fun thePushTokenIsUploadedAfterLoginAndBlankedOnLogout() {
        AppDriver.startLoggedIn()
        val token = FirebaseInstanceId.getInstance().token
        AppDriver.waitFor("the token on the backend") { mobileId() == token }

        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        AppDriver.waitForScreen(MORE_MENU_SCREEN)
        Places.clickText("My account")
        AppDriver.waitForScreen(CUSTOMER_DETAILS_SCREEN)
        Places.clickText("logout")
        AppDriver.waitForScreen(LOGIN_SCREEN)
        AppDriver.waitFor("the token blanked on the backend") { mobileId() == "" }
    }
}
