/*
 * Opens the FAQ from the More menu and checks that expanding the first category shows its question
 * and answer.
 */
package com.talronor.clm.mobile.telmedex.contact_form

import com.talronor.clm.mobile.telmedex.CONTACT_FAQ_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FaqTest : AppTest() {

    @Test
    fun theFaqFromTheMoreMenuOpensItsCategoriesQuestions() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_faq_menu)
        AppDriver.waitForScreen(CONTACT_FAQ_SCREEN)
        // Only the pin of row 0 is tapped, so the awaited question and answer must come from the
        // first category.
        AlSteps.tap(AlSteps.row(R.id.screenContactFaqContent, 0).findViewById(R.id.screenContactFaqItemPin))
        AlSteps.waitForText("How do I earn points?")
        AlSteps.waitForText("Points expire after 24 months.")
    }
}
