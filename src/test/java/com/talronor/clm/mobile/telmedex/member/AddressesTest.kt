/*
 * Edits the seeded member's address through the swipe-revealed edit button and waits for the new
 * street on the backend. It then adds a second address from the list's footer row and checks that
 * the list grew by one row. The last assertion shows the added address left the member's stored
 * address, in Brussels, in place.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.CLMSwipeRevealLayout
import com.talronor.clm.mobile.telmedex.ADDRESS_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.ADDRESS_SELECT_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressesTest : AppTest() {

    /** My account -> addresses: the member's address edited (saved on the backend), a second one added to the list. */
    @Test
    fun theAddressIsEditedAndAnotherAdded() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_addresses))
        waitForScreen(ADDRESS_SELECT_SCREEN)
        val list = view<CLMListView>(R.id.addressSelectList).getRecyclerView()
        AppDriver.waitFor("the member's address") { (list.adapter?.itemCount ?: 0) >= 2 }
        // The count is taken once the address has loaded, and it is the base for both the footer's
        // position and the expected rows + 1 after the add.
        val rows = list.adapter!!.itemCount

        // the member's address row swiped open, its edit button
        val row = AlSteps.row(R.id.addressSelectList, 0)
        // The edit button sits under the swipe layout, so the row is opened before the button is
        // tapped.
        row.findViewById<CLMSwipeRevealLayout>(R.id.swipeLayout).open(false)
        AlSteps.tap(row.findViewById(R.id.editLayout))
        waitForScreen(ADDRESS_DETAILS_SCREEN)
        AppDriver.type(R.id.addressDetailsAddress, "Avenue Louise")
        AppDriver.click(R.id.addressDetailsButton)
        // The backend keeps the address as a nested map under address, and its street is read from
        // there.
        AppDriver.waitFor("the new street on the backend") { (AppDriver.backend.store.member(1001)!!["address"] as Map<*, *>)["street"] == "Avenue Louise" }
        waitForScreen(ADDRESS_SELECT_SCREEN)

        // the list's footer: add an address
        AlSteps.tap(AlSteps.row(R.id.addressSelectList, rows - 1))
        waitForScreen(ADDRESS_DETAILS_SCREEN)
        AppDriver.type(R.id.addressDetailsAddress, "Meir")
        AppDriver.type(R.id.addressDetailsHouseNumber, "5")
        AppDriver.type(R.id.addressDetailsPostCode, "2000")
        AppDriver.type(R.id.addressDetailsCity, "Antwerp")
        AppDriver.click(R.id.addressDetailsButton)
        waitForScreen(ADDRESS_SELECT_SCREEN)
        AppDriver.waitFor("the added address") { view<CLMListView>(R.id.addressSelectList).getRecyclerView().adapter!!.itemCount == rows + 1 }
        assertEquals("Brussels", (AppDriver.backend.store.member(1001)!!["address"] as Map<*, *>)["city"])
    }
}
