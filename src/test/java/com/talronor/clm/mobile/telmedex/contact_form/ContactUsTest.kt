/*
 * Opens Contact us from the More menu as a logged-in member, and checks the call-centre entry:
 * first its country, then, once expanded, its phone number and opening hours.
 */
package com.talronor.clm.mobile.telmedex.contact_form

import com.talronor.clm.mobile.telmedex.CONTACT_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactUsTest : AppTest() {

    @Test
    fun contactUsFromTheMoreMenuShowsTheCallCentreOfTheMembersCountry() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_contact_us)
        AppDriver.waitForScreen(CONTACT_SCREEN)
        // the call-us page of the CMS: the country, then (opened) its numbers and hours
        AlSteps.waitForText("Belgium")
        // The number and hours are only awaited after the pin of row 2 expands that row.
        AlSteps.tap(AlSteps.row(R.id.screenContactFormList, 2).findViewById(R.id.screenContactFormCallItemPin))
        AlSteps.waitForText("+3220000000")
        AlSteps.waitForText("Mon-Fri 08:00-20:00")
    }
}
