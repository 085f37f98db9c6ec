/*
 * Follows the device's push token in the member's record on the backend: it is uploaded after
 * login, and blanked after logout from My account.
 */
package com.talronor.clm.mobile.telmedex.communication

import com.google.firebase.iid.FirebaseInstanceId
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import org.junit.Test

class PushTokenTest : AppTest() {

    /**
     * Looks the member up by the login e-mail while holding the store's monitor, and returns its
     * mobileId as text, or null when the member or the field is missing.
     */
    private fun mobileId() = AppDriver.backend.store.let { st -> synchronized(st) { st.findByLogin(AppDriver.EMAIL)?.get("mobileId")?.toString() } }

    /** The device's push token reaches the member's record after login (member repository); logging out from My account's row blanks it there. */
    @Test
    fun thePushTokenIsUploadedAfterLoginAndBlankedOnLogout() {
        AppDriver.startLoggedIn()
        val token = FirebaseInstanceId.getInstance().token
        AppDriver.waitFor("the token on the backend") { mobileId() == token }

        AccountSteps.openMyAccount()
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_logout))
        AppDriver.waitForScreen(LOGIN_SCREEN)
        // Blanked means an empty string: a null from mobileId() keeps this wait going.
        AppDriver.waitFor("the token blanked on the backend") { mobileId() == "" }
    }
}
