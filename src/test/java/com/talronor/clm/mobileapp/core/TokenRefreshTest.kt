package com.talronor.clm.mobileapp.core

import backend.Token
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

/** A call answered 401 (the access token expired) makes the library refresh the token and call again. */
class TokenRefreshTest : AppTest() {

    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeated() {
        AppDriver.startLoggedIn()
        val store = AppDriver.backend.store
        val expired = synchronized(store) {
            store.tokens.replaceAll { Token(it.memberId, it.access, it.refresh, LocalDateTime.now().minusSeconds(1), it.revoked) }
            store.tokens.toList()
        }

        // The message board's list is the call that meets the expired token.
        AlSteps.openMore(R.string.menu_message_board)
        AppDriver.waitForScreen(MESSAGE_BOARD_SCREEN)
        AlSteps.waitForText("Your points")
        synchronized(store) {
            val fresh = store.tokens - expired.toSet()
            assertTrue("a new token was issued", fresh.any { !it.revoked && it.expires.isAfter(LocalDateTime.now()) })
        }
    }
}
