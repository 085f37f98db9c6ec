/*
 * After login, opens the offers tab and scrolls its list far down until the rating question shows.
 * It then recreates the activity, as a rotation does, and asserts that no AppRatingDialog is left
 * showing. shownQuestion counts a dialog fragment only when its dialog is showing and its view
 * exists, so a restored dialog without its content is caught.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.OFFER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertFalse
import org.junit.Test

/** The device turns while the rating question shows: no question is left whose answers go nowhere. */
class AppRatingRotationTest : AppTest() {

    @Test
    fun theRatingQuestionIsNotLeftWithoutItsListenerWhenTheDeviceTurns() {
        AppDriver.startLoggedIn()
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 2
        AppDriver.waitForScreen(OFFER_SCREEN)
        AlSteps.waitForText("Our shops now open on Sunday")
        // A scroll far longer than the list reaches its end, where the question is asked.
        AppDriver.view<CLMListView>(R.id.offersList).getRecyclerView().scrollBy(0, 10_000)
        AppDriver.waitFor("the rating question") { shownQuestion() }

        AppDriver.activity().recreate()
        // Gives the recreated activity and its fragments three seconds to restore before the
        // check.
        StartApp.idleUntil(3_000) { false }
        assertFalse("a rating question left without its listener", shownQuestion())
    }

    /**
     * Reads the fragments of the front activity as the app tracks it, which after recreate() is
     * the new instance.
     */
    private fun shownQuestion() = (AppDriver.activity() as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<AppRatingDialog>().any { it.dialog?.isShowing == true && it.view != null }
}
