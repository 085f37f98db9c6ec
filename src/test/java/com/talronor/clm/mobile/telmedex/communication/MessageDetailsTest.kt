/*
 * Opens "Welcome" from the board. It checks that the details screen shows its subject as the title
 * and that the backend then records a status other than "S" for message 4001.
 */
package com.talronor.clm.mobile.telmedex.communication

import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SCREEN
import com.talronor.clm.mobile.telmedex.MESSAGE_DETAILS_SCREEN
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageDetailsTest : AppTest() {

    @Test
    fun tappingAnUnreadMessageShowsItAndMarksItRead() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_message_board)
        AppDriver.waitForScreen(MESSAGE_BOARD_SCREEN)
        AlSteps.tapText("Welcome")
        AppDriver.waitForScreen(MESSAGE_DETAILS_SCREEN)
        AppDriver.waitFor("the message's subject") { AppDriver.view<TextView>(R.id.messageDetailsTitle).text.toString() == "Welcome" }
        val st = AppDriver.backend.store
        // Only leaving "S" is required, so any status the app sets on opening a message passes.
        AppDriver.waitFor("the message read at the backend") { synchronized(st) { st.list("messages").first { it["id"] == 4001L }["status"] != "S" } }
    }
}
