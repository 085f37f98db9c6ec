package com.talronor.clm.mobile.telmedex.communication

import android.view.View
import android.view.inputmethod.EditorInfo
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SCREEN
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SEARCH_RESULT_SCREEN
import com.talronor.clm.mobile.telmedex.MESSAGE_BOARD_SEARCH_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Test

class MessageSearchAgainTest : AppTest() {

    /** The search button on the search results opens the message search again. */
    @Test
    fun theSearchButtonOnTheResultsOpensTheMessageSearch() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_message_board)
        AppDriver.waitForScreen(MESSAGE_BOARD_SCREEN)
        AlSteps.tap(AppDriver.view<View>(R.id.messageBoardToolbar).findViewById(R.id.custom_icon_right_v2))
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_SCREEN)
        AppDriver.type(R.id.messageSearchInputText, "points")
        AppDriver.view<CLMEditText>(R.id.messageSearchInputText).editInputText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        StartApp.idleUntil(500) { false }
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_RESULT_SCREEN)

        AlSteps.tap(AppDriver.view<CLMFilterSearchView>(R.id.messagesSearchResultFilterSearch).searchButton)
        AppDriver.waitForScreen(MESSAGE_BOARD_SEARCH_SCREEN)
    }
}
