package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_INVITE_MEMBER_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InviteMemberTest : AppTest() {

    @Test
    fun theOwnerInvitesAnotherMemberByCardNumber() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // Anna is alone: the list offers to start a household
        AppDriver.click(R.id.screenMemberButton)
        AppDriver.waitForScreen(FAMILY_INVITE_MEMBER_SCREEN)
        AppDriver.type(R.id.name, "Bart")
        AppDriver.type(R.id.lastName, "Janssens")
        AppDriver.view<CLMSwitch>(R.id.inviteMemberSwitch).clmSwitchs.isChecked = true
        StartApp.idleUntil(300) { false }
        AppDriver.type(R.id.identifier, "8800000000001002")
        AppDriver.view<CLMSpinner>(R.id.relationShip).setSelection(1)
        StartApp.idleUntil(300) { false }
        AppDriver.click(R.id.sendButton)
        val st = AppDriver.backend.store
        AppDriver.waitFor("the invitation at the backend") {
            synchronized(st) { st.list("invitations").any { it["targetCustomerId"] == 1002L && it["customerId"] == 1001L && it["status"] == "S" } }
        }
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
    }
}
