package com.talronor.clm.mobileapp.core

import backend.Token
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MESSAGE_DETAILS_SCREEN
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.domain.BaseRouter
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

        AppDriver.kodein.instance<Architecture.Router>().nextScreen(BaseRouter.RouteAction(ActionModel.MESSAGE_DETAILS_ACTION, 4001L))
        AppDriver.waitForScreen(MESSAGE_DETAILS_SCREEN)
        val message = store.list("messages").first { it["id"].toString().toDouble() == 4001.0 }
        AppDriver.waitFor("the message read with a new token") { synchronized(store) { message["status"] } == "V" }
        synchronized(store) {
            val fresh = store.tokens - expired.toSet()
            assertTrue("a new token was issued", fresh.any { !it.revoked && it.expires.isAfter(LocalDateTime.now()) })
        }
    }
}
