package com.talronor.clm.mobile.telmedex.household

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_REMOVE_MEMBER_SCREEN
import com.talronor.clm.mobile.telmedex.household.presentation.list.member.dialog.MemberBottomSheetDialogFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class NominateHeadTest : AppTest() {

    @Test
    fun theOwnerHandsTheHouseholdToAMemberThroughTheMembersOptions() {
        val st = AppDriver.backend.store
        synchronized(st) { st.member(1002)!!["accountId"] = 5001L }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        var pin: View? = null
        AppDriver.waitFor("the options pin on Bart's row") {
            pin = AlSteps.rowOf("Janssens")?.findViewById<View>(R.id.member_item_pin_image)?.takeIf { it.isShown }
            pin != null
        }
        AlSteps.tap(pin!!)
        // the options sheet: make him the head of the household
        var nominate: View? = null
        AppDriver.waitFor("the member options sheet") {
            nominate = (AppDriver.activity() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<MemberBottomSheetDialogFragment>().firstOrNull()?.view?.findViewById<View>(R.id.makeAheadInvitation)?.takeIf { it.visibility == View.VISIBLE }
            nominate != null
        }
        AlSteps.tap(nominate!!)
        AppDriver.waitForScreen(FAMILY_REMOVE_MEMBER_SCREEN)
        AppDriver.waitFor("the nomination confirmation") {
            AppDriver.activity().findViewById<CLMButton>(R.id.householdDeleteButton)?.text?.toString() == AlSteps.string(R.string.labels_household_button_nominateAsHead)
        }
        AppDriver.click(R.id.householdDeleteButton)
        AppDriver.waitFor("Bart the owner at the backend") { synchronized(st) { st.list("accounts").first { it["id"] == 5001L }["ownerCustomerId"] == 1002L } }
        // back on the list: Bart heads it, and Anna, no longer the owner, has no options on his row
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AppDriver.waitFor("Bart as head, without options for Anna") {
            val row = AlSteps.rowOf("Janssens")
            row != null && row.findViewById<View>(R.id.member_item_pin_image)?.isShown != true &&
                AlSteps.texts().any { it == AlSteps.string(R.string.labels_household_head) }
        }
    }
}
