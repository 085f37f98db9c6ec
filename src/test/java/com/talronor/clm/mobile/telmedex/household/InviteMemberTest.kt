package com.talronor.clm.mobile.telmedex.household

import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.FAMILY_INVITE_MEMBER_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member.InviteMemberScreen
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class InviteMemberTest : AppTest() {

    /** The invite form on screen, once the screen has shown it. */
    private fun form(): InviteMemberScreen? {
        fun find(v: View): InviteMemberScreen? = v as? InviteMemberScreen
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        return find(AppDriver.activity().window.decorView)
    }

    @Test
    fun theOwnerInvitesAnotherMemberByCardNumber() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // Anna is alone: the list offers to start a household
        AppDriver.click(R.id.screenMemberButton)
        AppDriver.waitForScreen(FAMILY_INVITE_MEMBER_SCREEN)
        // the form takes input once its presenter has rendered the relationships
        AppDriver.waitFor("the relationships on the invite form") { (form()?.findViewById<CLMSpinner>(R.id.relationShip)?.adapter?.count ?: 0) > 1 }
        val form = form()!!
        fun type(id: Int, text: String) { form.findViewById<CLMEditText>(id).editInputText.setText(text); StartApp.idleUntil(300) { false } }
        type(R.id.name, "Bart")
        type(R.id.lastName, "Janssens")
        form.findViewById<CLMSwitch>(R.id.inviteMemberSwitch).clmSwitchs.isChecked = true
        StartApp.idleUntil(300) { false }
        type(R.id.identifier, "8800000000001002")
        form.findViewById<CLMSpinner>(R.id.relationShip).setSelection(1)
        // sending is offered once a relationship and a way to find the member are given
        AppDriver.waitFor("the send button enabled") { form.findViewById<View>(R.id.sendButton).isEnabled }
        AppDriver.click(R.id.sendButton)
        val st = AppDriver.backend.store
        AppDriver.waitFor("the invitation at the backend") {
            synchronized(st) { st.list("invitations").any { it["targetCustomerId"] == 1002L && it["customerId"] == 1001L && it["status"] == "S" && it["relationshipType"] == "CHILD" } }
        }
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // the invitations tab lists the sent invitation with the invitee and the relationship
        AlSteps.waitForText("Bart Janssens")
        AlSteps.waitForText("Child")
    }
}
