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

class RemoveMemberTest : AppTest() {

    @Test
    fun theOwnerRemovesAMemberThroughTheMembersOptions() {
        val st = AppDriver.backend.store
        synchronized(st) { st.member(1002)!!["accountId"] = 5001L }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // the owner's options pin on Bart's row, shown once the list knows who is the owner
        var pin: View? = null
        AppDriver.waitFor("the options pin on Bart's row") {
            pin = AlSteps.rowOf("Janssens")?.findViewById<View>(R.id.member_item_pin_image)?.takeIf { it.isShown }
            pin != null
        }
        AlSteps.tap(pin!!)
        // the options sheet: remove from the household
        var remove: View? = null
        AppDriver.waitFor("the member options sheet") {
            remove = (AppDriver.activity() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<MemberBottomSheetDialogFragment>().firstOrNull()?.view?.findViewById(R.id.removeFromFamily)
            remove != null
        }
        AlSteps.tap(remove!!)
        AppDriver.waitForScreen(FAMILY_REMOVE_MEMBER_SCREEN)
        // the confirmation, once it asks about removing
        AppDriver.waitFor("the remove confirmation") {
            AppDriver.activity().findViewById<CLMButton>(R.id.householdDeleteButton)?.text?.toString() == AlSteps.string(R.string.labels_household_button_removeFromFamily)
        }
        AppDriver.click(R.id.householdDeleteButton)
        AppDriver.waitFor("Bart out of Anna's household at the backend") { synchronized(st) { st.member(1002)!!["accountId"] != 5001L } }
        // back on the list, which no longer holds him
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AppDriver.waitFor("Bart gone from the list") { AlSteps.texts().none { it.contains("Janssens") } }
    }
}
