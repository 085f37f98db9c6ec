/*
 * Opens the address list from My account and checks that no two rows of its adapter report the
 * same item id. This covers the member's address and the add-address footer.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobile.telmedex.ADDRESS_SELECT_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressListRowIdsTest : AppTest() {

    /** My account -> addresses: the list's rows (the member's address, the add-address footer) have stable ids of their own. */
    @Test
    fun theFooterIdIsNoAddressId() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_addresses))
        waitForScreen(ADDRESS_SELECT_SCREEN)
        val list = view<CLMListView>(R.id.addressSelectList).getRecyclerView()
        // Two rows or more means the member's address has loaded next to the footer.
        AppDriver.waitFor("the member's address") { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter!!
        val ids = (0 until adapter.itemCount).map { adapter.getItemId(it) }
        // The ids as text are the failure message. If rows 0 and 1 both reported id 0, the list
        // size would be 2 and the set size 1.
        assertEquals(ids.toString(), ids.size, ids.toSet().size)
    }
}
