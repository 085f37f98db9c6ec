package com.talronor.clm.mobile.telmedex.household

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_REMOVE_MEMBER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.presentation.list.member.dialog.MemberBottomSheetDialogFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton

/** The owner's way to act on a member: Anna, owning a household with Bart, picks an option from his row. */
object MemberOptions {
    /**
     * Bart joined to Anna's household, the household from More, and the options pin on his row (shown once the list
     * knows who is the owner) tapped.
     */
    fun openOptionsForBart() {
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
    }

    /** The options of Bart's row opened, [option] in the options sheet, and its confirmation, pressed once its button reads [confirm]. */
    fun confirmForBart(option: Int, confirm: Int) {
        openOptionsForBart()
        var choice: View? = null
        AppDriver.waitFor("the member options sheet") {
            choice = (AppDriver.activity() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<MemberBottomSheetDialogFragment>().firstOrNull()?.view?.findViewById<View>(option)?.takeIf { it.visibility == View.VISIBLE }
            choice != null
        }
        AlSteps.tap(choice!!)
        AppDriver.waitForScreen(FAMILY_REMOVE_MEMBER_SCREEN)
        AppDriver.waitFor("the confirmation") {
            AppDriver.activity().findViewById<CLMButton>(R.id.householdDeleteButton)?.text?.toString() == AlSteps.string(confirm)
        }
        AppDriver.click(R.id.householdDeleteButton)
    }
}
