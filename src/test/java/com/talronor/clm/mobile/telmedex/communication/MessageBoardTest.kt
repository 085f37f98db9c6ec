/*
 * Opens the message board from the More menu as the logged-in member. It marks "Welcome" read and
 * deletes "Your points" through the swipe buttons behind their rows. Each change is checked in the
 * backend store's messages as status "A" and then "D", before the test checks that the deleted
 * message has left the screen.
 */
package com.talronor.clm.mobile.telmedex.communication

import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.talronor.clm.mobileapp.telmedex.StartApp

class MessageBoardTest : AppTest() {

    /**
     * Reads under the store's own monitor; first throws when no message has the id.
     */
    private fun status(id: Long) = AppDriver.backend.store.let { st -> synchronized(st) { st.list("messages").first { it["id"] == id }["status"] } }

    /** The swipe button [index] (0 mark as read, 1 delete) behind the row showing [text]. */
    private fun swipeButton(text: String, index: Int) =
        ((AlSteps.rowOf(text) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(index)

    @Test
    fun theBoardListsTheMembersMessagesAndMarksOneReadAndDeletesOne() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_message_board)
        AppDriver.waitForScreen(MESSAGE_BOARD_SCREEN)
        AlSteps.waitForText("Welcome")
        AlSteps.waitForText("Your points")
        AlSteps.tap(swipeButton("Welcome", 0))
        // The backend status changes only after the app's request arrives, so the test waits
        // instead of checking once.
        AppDriver.waitFor("Welcome marked read at the backend") { status(4001L) == "A" }
        // the list takes one swipe-button tap a second (CLMListView throttles them): tap again until one is taken
        AppDriver.waitFor("Your points deleted at the backend") {
            AlSteps.tap(swipeButton("Your points", 1))
            StartApp.idleUntil(2_000) { status(4002L) == "D" }
        }
        AppDriver.waitFor("Your points gone from the board") { AlSteps.texts().none { it.contains("Your points") } }
    }
}
