/*
 * Picks a birth date ten years back in My account's editor and checks that saving is refused. The
 * app shows its minimum-age message filled with 16, and the backend's birth date stays at the
 * seeded 1990-05-14.
 */
package com.talronor.clm.mobile.telmedex.member

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.screen
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.EDIT_CUSTOMER_SCREEN
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class BirthDateMinimumAgeTest : AppTest() {

    /** A birth date under the program's minimum age, picked in My account: the app says so and the backend keeps the old date. */
    @Test
    fun aBirthDateUnderTheMinimumAgeIsRefused() {
        AppDriver.startLoggedIn()
        // The bottom navigation's first child holds the item views, and the one at index 4 is
        // tapped as More.
        AlSteps.tap((AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).getChildAt(0) as ViewGroup).getChildAt(4))
        waitForScreen(MORE_MENU_SCREEN)
        // More's rows take taps once their counters have loaded.
        AppDriver.waitFor("My account") {
            AlSteps.tapText(AlSteps.string(R.string.menu_account))
            StartApp.idleUntil(2_000) { screen() == CUSTOMER_DETAILS_SCREEN }
        }
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_dateOfBirth))
        waitForScreen(EDIT_CUSTOMER_SCREEN)
        // Tapping the birthday field opens a DatePickerDialog, which Robolectric's ShadowDialog
        // returns as the latest dialog.
        AppDriver.view<CLMEditText>(R.id.birthdayEditText).editInputText.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val tooYoung = LocalDate.now().minusYears(10)
        // DatePicker counts months from zero, so LocalDate's month is lowered by one: May is
        // passed as 4.
        picker.datePicker.updateDate(tooYoung.year, tooYoung.monthValue - 1, tooYoung.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.click(R.id.editCustomerButton)
        // The expected text is the app's own string with 16 filled in, so the check follows the
        // resource instead of a fixed sentence.
        val message = AppDriver.activity().getString(R.string.edit_profile_birth_date_error, "16")
        AppDriver.waitFor("the app's message") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && org.robolectric.Shadows.shadowOf(it).message.toString() == message } == true
        }
        assertEquals("1990-05-14", AppDriver.backend.store.member(1001)!!["birthDate"])
    }
}
