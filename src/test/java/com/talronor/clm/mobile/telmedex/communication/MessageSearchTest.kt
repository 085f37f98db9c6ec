/*
 * Opens the board's search from its toolbar icon and searches for "points". It checks that the
 * results list "Your points" and not "Welcome". It then checks that the result screen's search
 * button leads back to the search screen.
 */
package com.talronor.clm.mobile.telmedex.communication

import android.view.View
import android.view.inputmethod.EditorInfo
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SCREEN
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SEARCH_RESULT_SCREEN
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SEARCH_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageSearchTest : AppTest() {

    /** The board searched from its toolbar shows the matching messages; the results' search button opens the search again. */
    @Test
    fun searchingTheBoardShowsTheMatchingMessages() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_message_board)
        AppDriver.waitForScreen(MESSAGE_BOARD_SCREEN)
        AlSteps.waitForText("Welcome")
        // the toolbar's search icon
        AlSteps.tap(AppDriver.view<View>(R.id.messageBoardToolbar).findViewById(R.id.custom_icon_right_v2))
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_SCREEN)
        AppDriver.type(R.id.messageSearchInputText, "points")
        // Typing alone does not leave the screen: the test sends the keyboard's done action, as a
        // user finishing the query would.
        AppDriver.view<CLMEditText>(R.id.messageSearchInputText).editInputText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Half a second for the action to be handled before waiting for the result screen.
        StartApp.idleUntil(500) { false }
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_RESULT_SCREEN)
        AlSteps.waitForText("Your points")
        // The match is exact, so only a text reading just "Welcome" fails the check.
        assertTrue(AlSteps.texts().none { it == "Welcome" })

        // The tap goes through AlSteps.tap, which climbs to the nearest clickable view and then
        // idles for half a second.
        AlSteps.tap(AppDriver.view<CLMFilterSearchView>(R.id.messagesSearchResultFilterSearch).searchButton)
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_SCREEN)
    }
}
