/*
 * Drives the two rating dialogs through their buttons and checks the outcome in two places: the
 * member's attributes in the backend store and the intents the activity started. shown waits for a
 * dialog fragment of the given type whose dialog is showing and whose view exists. tap clicks a
 * button inside a dialog and waits until that dialog closes, so the next step never acts on a
 * dialog still on screen. attribute reads one attribute value of member 1001 as a string.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.objs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.OFFER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class AppRatingTest : AppTest() {

    /**
     * The offers list, scrolled to its end, asks whether the member likes
     * the app; "yes" leads to the store-rating sheet, whose button opens the store. Each answer is written to
     * the member's attributes on the backend.
     */
    @Test
    fun theOffersListAsksForARatingAndTheAnswersReachTheBackend() {
        AppDriver.startLoggedIn()
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 2
        AppDriver.waitForScreen(OFFER_SCREEN)
        AlSteps.waitForText("Our shops now open on Sunday")
        AppDriver.view<CLMListView>(R.id.offersList).getRecyclerView().scrollBy(0, 10_000)

        tap(shown(AppRatingDialog::class.java), R.id.appRatingPositiveButton)
        val store = shown(AppRatingStoreDialog::class.java)
        AppDriver.waitFor("the first answer on the backend") {
            // The display date is compared with today's LocalDate in its ISO form, so the app has
            // to record it on the same day.
            attribute("appRatingPopupDisplDate") == LocalDate.now().toString() &&
                attribute("HAPPINESS_PROFILE") == "true" && attribute("SOFT_INAPP_RATING_SENT") == "true"
        }

        tap(store, R.id.appRatingRateOnStoreButton)
        AppDriver.waitFor("rating suggestions disabled on the backend") { attribute("ratingSuggestionDisabled") == "1" }
        // nextStartedActivity returns one started intent per call and null once none are left, so
        // the sequence drains every intent started so far.
        val started = shadowOf(AppDriver.activity()).let { shadow -> generateSequence { shadow.nextStartedActivity }.toList() }
        assertTrue(started.toString(), started.any { it.data.toString() == "market://details?id=${AppDriver.activity().packageName}" })
    }

    private fun <T : DialogFragment> shown(type: Class<T>): T {
        var dialog: T? = null
        AppDriver.waitFor(type.simpleName) {
            dialog = (AppDriver.activity() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type)
                .firstOrNull { it.dialog?.isShowing == true && it.view != null }
            dialog != null
        }
        return dialog!!
    }

    private fun tap(dialog: DialogFragment, button: Int) {
        dialog.requireView().findViewById<View>(button).performClick()
        AppDriver.waitFor("${dialog::class.simpleName} closed") { dialog.dialog?.isShowing != true }
    }

    private fun attribute(code: String): String? =
        AppDriver.backend.store.member(1001)!!.objs("attributes").firstOrNull { it["code"] == code }?.get("value")?.toString()
}
