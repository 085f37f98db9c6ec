package com.talronor.clm.mobile.telmedex.enroll

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_VERIFY_MOBILE_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
import com.talronor.clm.mobileapp.enroll.presentation.EnrollAdapter
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.robolectric.shadows.ShadowDialog

/**
 * The enrolment's way as a new member goes it: an unknown e-mail on the login screen, the mobile check
 * (prefix chosen from its list, number typed), the OTP texted to that number typed into its dialog, and the
 * enrolment's first page filled, until its second page shows.
 */
object EnrolSteps {
    const val PREFIX = "+32"

    /** Taps [view] once it shows and takes taps. */
    fun tap(view: View) {
        AppDriver.waitFor("${view.resources.getResourceEntryName(view.id)} enabled") { view.isShown && view.isEnabled }
        view.performClick()
    }

    /**
     * The view [id] on the enrolment's page that its pager shows (the adapter's page at the pager's current item, as
     * the screen itself looks its views up), if that page is in the pager. Data that comes late hands the pager fresh
     * pages, and the old ones can stay attached beside them: a look-up over the whole screen can meet an old copy.
     */
    fun <T : View> onPage(id: Int): T? {
        val pager = AppDriver.activity().findViewById<ViewPager>(R.id.screen_enroll_view_pager) ?: return null
        val pages = pager.adapter as? EnrollAdapter ?: return null
        if (pager.currentItem >= pages.count) return null
        return pages.getView(pager.currentItem).takeIf { it.parent === pager }?.findViewById(id)
    }

    /**
     * The first page filled by [fill] while its password is empty, then continued, until the second page takes the
     * enrolment: filled again should data that comes late hand the pager fresh pages, which start at the first.
     */
    fun continueFromFirstPage(fill: () -> Unit) {
        AppDriver.waitFor("the second page") {
            onPage<CLMPasswordView>(R.id.enroll_step5_telmedex_password)?.takeIf { it.isShown }?.let { password ->
                if (password.passwordEditText.editInputText.text.isNullOrEmpty()) fill()
                onPage<View>(R.id.buttonNext)?.takeIf { it.isEnabled }?.performClick()
            }
            onPage<View>(R.id.buttonEnroll)?.isEnabled == true
        }
    }

    /** The dialog in front once it shows the view [id]. */
    fun dialogWith(id: Int): Dialog {
        AppDriver.waitFor("a dialog with ${AppDriver.activity().resources.getResourceEntryName(id)}") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id)?.isShown == true
        }
        return ShadowDialog.getLatestDialog()
    }

    fun toSecondPage(email: String, phone: String, password: String) {
        AppDriver.waitForScreen(LOGIN_SCREEN)
        AppDriver.click(R.id.loginEmailTabButton)
        // The login screen checks the address against a pattern that it fetches in the background.
        AppDriver.waitFor("the mobile check") {
            AppDriver.type(R.id.loginEmailEditText, email)
            AppDriver.click(R.id.loginButtonContinue)
            StartApp.idleUntil(2_000) { AppDriver.screen() == LOGIN_VERIFY_MOBILE_SCREEN }
        }
        // The prefix list opens on a tap as a dialog, and takes the prefix tapped in it (tapped again should the list,
        // still loading, show no such row or come anew and drop it).
        val spinner = AppDriver.view<Spinner>(R.id.loginVerifyMobilePrefixSpinner)
        val list = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView }
        val row = { list()?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.spinnerText)?.text?.contains(PREFIX) == true } }
        AppDriver.waitFor("the prefix $PREFIX chosen") {
            spinner.performClick()
            if (StartApp.idleUntil(2_000) { row() != null }) list()!!.let { it.performItemClick(row(), it.getPositionForView(row()), 0) }
            else (ShadowDialog.getLatestDialog() as? AlertDialog)?.dismiss()
            StartApp.idleUntil(2_000) { spinner.findViewById<TextView>(R.id.spinnerHintText)?.takeIf { it.isShown }?.text?.contains(PREFIX) == true }
        }
        AppDriver.type(R.id.loginVerifyMobilePhoneEditText, phone)
        tap(AppDriver.view(R.id.loginVerifyMobileButtonContinue))
        AppDriver.waitForScreen(ENROLL_SCREEN)

        // The OTP dialog, with the code the backend texted to the number.
        val otp = dialogWith(R.id.newEnrollOtpDialogEditText1)
        val sent = { AppDriver.backend.store.outbox["$PREFIX$phone"] }
        AppDriver.waitFor("the OTP by SMS") { sent() != null }
        listOf(R.id.newEnrollOtpDialogEditText1, R.id.newEnrollOtpDialogEditText2, R.id.newEnrollOtpDialogEditText3,
            R.id.newEnrollOtpDialogEditText4, R.id.newEnrollOtpDialogEditText5, R.id.newEnrollOtpDialogEditText6)
            .zip(sent()!!.toList()) { id, digit -> otp.findViewById<EditText>(id)!!.setText(digit.toString()) }
        tap(otp.findViewById(R.id.newEnrollOtpDialogVerifyButton)!!)
        AppDriver.waitFor("the OTP confirmed") { !otp.isShowing }

        // The first page: name, e-mail and password, then continue.
        continueFromFirstPage {
            onPage<CLMEditText>(R.id.enroll_step2_telmedex_first_name)!!.editInputText.setText("Ben")
            onPage<CLMEditText>(R.id.enroll_step2_telmedex_last_name)!!.editInputText.setText("Baker")
            onPage<CLMEditText>(R.id.enroll_step4_telmedex_email)!!.editInputText.setText(email)
            onPage<CLMPasswordView>(R.id.enroll_step5_telmedex_password)!!.passwordEditText.editInputText.setText(password)
        }
    }
}
