package com.talronor.clm.mobile.telmedex.enroll

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_VERIFY_MOBILE_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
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
        StartApp.idleUntil(500) { false }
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
        // The prefix list opens on a tap and takes the prefix tapped in it (tapped again should the list, still
        // loading, come anew and drop it).
        val spinner = AppDriver.view<Spinner>(R.id.loginVerifyMobilePrefixSpinner)
        AppDriver.waitFor("the prefix $PREFIX chosen") {
            spinner.performClick()
            StartApp.idleUntil(500) { false }
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { list ->
                val prefixes = list.listView
                (0 until prefixes.childCount).map { prefixes.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.spinnerText)?.text?.contains(PREFIX) == true }
                    ?.let { prefixes.performItemClick(it, prefixes.getPositionForView(it), 0) } ?: list.dismiss()
            }
            StartApp.idleUntil(1_000) { false }
            spinner.findViewById<TextView>(R.id.spinnerHintText)?.takeIf { it.isShown }?.text?.contains(PREFIX) == true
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
        AppDriver.waitFor("the first page") { AppDriver.activity().findViewById<View>(R.id.enroll_step2_telmedex_first_name)?.isShown == true }
        AppDriver.type(R.id.enroll_step2_telmedex_first_name, "Ben")
        AppDriver.type(R.id.enroll_step2_telmedex_last_name, "Baker")
        AppDriver.type(R.id.enroll_step4_telmedex_email, email)
        AppDriver.view<CLMPasswordView>(R.id.enroll_step5_telmedex_password).passwordEditText.editInputText.setText(password)
        tap(AppDriver.view(R.id.buttonNext))
        AppDriver.waitFor("the second page") { AppDriver.view<View>(R.id.buttonEnroll).isEnabled }
    }
}
