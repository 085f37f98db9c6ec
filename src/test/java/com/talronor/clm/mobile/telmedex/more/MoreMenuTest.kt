package com.talronor.clm.mobile.telmedex.more

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AlSteps.string
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TRANSACTIONS_SCREEN
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import org.junit.Test

class MoreMenuTest : AppTest() {

    /**
     * More: the member's header (name), the menu list with the unread-messages counter; its rows open their
     * screens. The screen binds its rows' taps once the counters (basket, unread messages) are in, so each
     * tap waits for its row to be bound.
     */
    @Test
    fun moreShowsTheMemberAndItsRowsOpenTheirScreens() {
        AppDriver.startLoggedIn()
        view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(MORE_MENU_SCREEN)
        waitForText("Anna Peeters")
        // The seeded member has one unread message (status S): its count shows on the message board row.
        AppDriver.waitFor("the unread-messages counter") {
            row(string(R.string.menu_message_board))?.findViewById<TextView>(R.id.moreMenuItemAmountText)?.let { it.isShown && it.text.toString() == "1" } == true
        }

        tapRow(string(R.string.menu_transactions))
        waitForScreen(TRANSACTIONS_SCREEN)
        AppDriver.activity().onBackPressed()
        waitForScreen(MORE_MENU_SCREEN)
        tapRow(string(R.string.menu_account))
        waitForScreen(CUSTOMER_DETAILS_SCREEN)
    }

    /** The More list's row labelled [label], if the list shows it. */
    private fun row(label: String): View? =
        AppDriver.activity().findViewById<CLMListView>(R.id.menuMoreComponentsList)?.getRecyclerView()?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.moreMenuItemText)?.text?.toString() == label }
        }

    private fun tapRow(label: String) {
        AppDriver.waitFor("the More row '$label' bound") { row(label)?.hasOnClickListeners() == true }
        AlSteps.tap(row(label)!!)
    }
}
