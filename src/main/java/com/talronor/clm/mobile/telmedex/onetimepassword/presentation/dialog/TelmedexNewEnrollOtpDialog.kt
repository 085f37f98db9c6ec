/*
 * Runs a full-screen dialog that collects a six-digit SMS code for a new enrollment, one character
 * per field across six fields. Text watchers move focus forward and lock each filled field, and
 * key listeners step back when delete is pressed in an empty field. The last field's watcher
 * rebuilds the code, turns Verify on only at six characters and reports every change to the
 * listener. Verify forwards the code and shows a progress bar, which is cleared later through
 * closeDialog or onError. Create the dialog through getInstance, because a dialog without a
 * listener dismisses itself in onCreate.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance

/**
 * Implements the error-listener contract so the verification flow can report failures back into
 * this dialog through onError.
 */
class TelmedexNewEnrollOtpDialog : CLMDialog(), TelmedexOneTimePasswordContract.TelmedexOneTimePasswordErrorListener {

    /**
     * prefix and phoneNumber are read only once, by initDescription while the layout is built, so
     * they must be set before the dialog is shown.
     */
    var prefix: String = ""
    var phoneNumber: String = ""

    private lateinit var dialogView: View
    private val fullScreen: Boolean = true
    /**
     * When this flag is true, onStart shows the resend notice, so the alert can appear again once
     * the dialog starts.
     */
    var showSentAgainDialog = false
    /**
     * This field is assigned only by showSentAgainDialog, so hideSentAgainDialog must not be
     * called before the notice has been shown once.
     */
    lateinit var sendAgainDialog: AlertDialog

    private var listener: TelmedexOneTimePasswordContract.TelmedexNewOneTimePasswordListener? = null
    /**
     * These fields are assigned in initOtpCodeInput. The other methods look the same views up
     * again by id.
     */
    lateinit var otpField1: EditText
    lateinit var otpField2: EditText
    lateinit var otpField3: EditText
    lateinit var otpField4: EditText
    lateinit var otpField5: EditText
    lateinit var otpField6: EditText

    companion object {
        /**
         * The listener also becomes the back-press listener, so one object receives close, back,
         * verify, resend and code-change events.
         */
        fun getInstance(listener: TelmedexOneTimePasswordContract.TelmedexNewOneTimePasswordListener): TelmedexNewEnrollOtpDialog {
            val dialog =
                TelmedexNewEnrollOtpDialog()
            dialog.listener = listener
            dialog.onBackPressedListener = listener
            return dialog
        }
    }

    override val isFullScreen: Boolean
        get() = fullScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener and no number,
        // so the code typed and Verify would reach nothing: it closes instead.
        if (listener == null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        if(showSentAgainDialog) showSentAgainDialog()
    }

    override fun getLayout(): View {
        // Inflating needs an attached activity. If there is none, dialogView is never assigned and
        // reading it on the return line throws.
        activity?.layoutInflater?.inflate(R.layout.dialog_new_enroll_otp_dialog_telmedex, null)
            ?.let { view ->
                view.context.injector().instance<ClmAnalytics>()
                    .logScreenShowEvent(TelmedexAnalyticsItemId.OtpNewInsertCodeDialog::class.java.simpleName)
                // dialogView is assigned before the init calls because each of them reads it.
                dialogView = view
                initToolbar()
                initDescription()
                initOtpCodeInput()
                initVerifyButton()
                initSendAgainSms()
            }
        return dialogView
    }

    private fun showSentAgainDialog()
    {
        // The positive button has an empty handler, and the AlertDialog closes itself when that
        // button is tapped.
        val d = AlertDialog.Builder(dialogView.context)
            .setTitle(R.string.labels_oneTimePassword_label_sendCodeAgainDialog_title)
            .setMessage(R.string.labels_oneTimePassword_label_sendCodeAgainDialog_message)
            .setPositiveButton(
                R.string.labels_oneTimePassword_label_sendCodeAgainDialog_button) { dialog, which -> }
            .show()

        // The reference is kept so that hideSentAgainDialog can dismiss this alert later.
        sendAgainDialog = d
    }
    fun hideSentAgainDialog()
    {
        sendAgainDialog.dismiss()
    }

    private fun initToolbar() {
        val toolbar = dialogView.findViewById<CLMToolbarBig>(R.id.newEnrollOtpDialogToolbar)
        toolbar.hideBackButton()
        toolbar.setTitle(R.string.labels_newOtp_mobile_label_title)
        // The left custom icon replaces the hidden back button. Tapping it notifies the listener
        // first and then dismisses the dialog.
        toolbar.onLeftIconClick = {
            listener?.onCloseDialogClicked()
            dismiss()
        }
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_white_24dp))
        toolbar.setBackgroundImage(toolbar.context.withDrawable(R.drawable.il_login_header))
    }

    private fun initDescription() {
        val isRtlLayout = context?.isRtl() == true
        // In right-to-left layouts every plus sign is removed and one is appended, so a prefix of
        // "+44" is shown as "44+".
        if (isRtlLayout) {
            dialogView.findViewById<CLMLabel>(R.id.newEnrollOtpDialogDescription).setText(
                resources.getString(
                    R.string.labels_newOtp_mobile_label_description,
                    prefix.replace("+", "")+"+",
                    phoneNumber
                )
            )
        } else {
            dialogView.findViewById<CLMLabel>(R.id.newEnrollOtpDialogDescription).setText(
                resources.getString(
                    R.string.labels_newOtp_mobile_label_description,
                    prefix,
                    phoneNumber
                )
            )
        }
    }

    private fun initOtpCodeInput() {
         otpField1 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText1)
         otpField2 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText2)
         otpField3 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText3)
         otpField4 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText4)
         otpField5 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText5)
         otpField6 = dialogView.findViewById(R.id.newEnrollOtpDialogEditText6)


        // Typing starts in the first field. The forward chain then enables and focuses each
        // following field in turn.
        otpField1.requestFocus()

        // Each watcher receives its successor, so a single character typed in field N moves focus
        // to field N+1.
        otpField1.addTextChangedListener(GenericTextWatcher(otpField1, otpField2))
        otpField2.addTextChangedListener(GenericTextWatcher(otpField2, otpField3))
        otpField3.addTextChangedListener(GenericTextWatcher(otpField3, otpField4))
        otpField4.addTextChangedListener(GenericTextWatcher(otpField4, otpField5))
        otpField5.addTextChangedListener(GenericTextWatcher(otpField5, otpField6))
        // The last field has no successor. Its watcher gets the root view and the listener so it
        // can assemble the code and update Verify.
        otpField6.addTextChangedListener(
            GenericTextWatcher(
                otpField6,
                dialogView = dialogView,
                listener = listener
            )
        )

        // Each key listener receives the field before it. Field 1 gets null, which is safe because
        // GenericKeyEvent checks the id before it uses the previous field.
        otpField1.setOnKeyListener(GenericKeyEvent(otpField1, null))
        otpField2.setOnKeyListener(GenericKeyEvent(otpField2, otpField1))
        otpField3.setOnKeyListener(GenericKeyEvent(otpField3, otpField2))
        otpField4.setOnKeyListener(GenericKeyEvent(otpField4, otpField3))
        otpField5.setOnKeyListener(GenericKeyEvent(otpField5, otpField4))
        otpField6.setOnKeyListener(GenericKeyEvent(otpField6, otpField5))
    }

    private fun initVerifyButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.newEnrollOtpDialogVerifyButton)
        // Verify starts disabled at half opacity until the last field's watcher counts six
        // characters.
        button.isEnabled = false
        button.alpha = .5f
        button.setOnDebouncedClickListener {
            // The six fields are joined in order, so fields holding 1, 2, 3, 4, 5 and 6 give
            // "123456".
            val smsCode =
                """${dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1).text}${
                    dialogView.findViewById<EditText>(
                        R.id.newEnrollOtpDialogEditText2
                    ).text
                }${dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText3).text}${
                    dialogView.findViewById<EditText>(
                        R.id.newEnrollOtpDialogEditText4
                    ).text
                }${dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText5).text}${
                    dialogView.findViewById<EditText>(
                        R.id.newEnrollOtpDialogEditText6
                    ).text
                }"""

            // Only field 1 is checked here. Because Verify is enabled only at six characters,
            // field 1 is normally filled when this runs.
            if (!(dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1).text.isBlank())) {
                // The progress bar stays visible until closeDialog or onError hides it.
                dialogView.findViewById<ProgressBar>(R.id.newEnrollOtpDialogProgressBar).show()
                listener?.onNewVerifyClicked(smsCode)
            } else {
                dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1)
                    .setError(button.context?.getString(R.string.labels_oneTimePassword_editText_verificationCode_error))
            }
        }
    }

    override fun closeDialog() {
        // This guard lets closeDialog run before the layout exists, when there is no progress bar
        // to hide.
        if (this::dialogView.isInitialized) dialogView.findViewById<ProgressBar>(R.id.newEnrollOtpDialogProgressBar)
            .hide()
        // This hide event pairs with the show event logged in getLayout.
        context?.injector()?.instance<ClmAnalytics>()?.logScreenHideEvent(TelmedexAnalyticsItemId.OtpNewInsertCodeDialog::class.java.simpleName)
        dismiss()
    }

    private fun initSendAgainSms() {
        val button = dialogView.findViewById<TextView>(R.id.newEnrollOtpDialogResendButton)
        button.setOnDebouncedClickListener {
            // The fields are cleared first, then the notice is shown, and only then is the resend
            // requested.
            clearOtpFields()
            showSentAgainDialog()
            listener?.onSendAgainClicked()
        }
    }

    private fun clearOtpFields() {
        // Clearing fires the watchers. Fields 1 to 5 ignore empty text. Field 6 rebuilds an empty
        // code, which disables Verify and reports "" to the listener.
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1).text.clear()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText2).text.clear()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText3).text.clear()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText4).text.clear()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText5).text.clear()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText6).text.clear()
        // This restores the starting state of the forward chain: only field 1 is editable and
        // focused.
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1).isEnabled = true
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1).requestFocus()
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText2).isEnabled = false
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText3).isEnabled = false
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText4).isEnabled = false
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText5).isEnabled = false
        dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText6).isEnabled = false
    }

    /**
     * The error is shown on the Verify button and the spinner is hidden. The typed digits stay in
     * place so the user can retry.
     */
    override fun onError(throwable: Throwable) {
        dialogView.findViewById<CLMButton>(R.id.newEnrollOtpDialogVerifyButton)
            .setError(throwable.message)
        dialogView.findViewById<ProgressBar>(R.id.newEnrollOtpDialogProgressBar).hide()
    }

    /**
     * Drives forward navigation for fields 1 to 5. For field 6 it rebuilds the code and controls
     * the Verify button. It branches on the id of the current view.
     */
    class GenericTextWatcher(
        private val currentView: View,
        private val nextView: View? = null,
        private val dialogView: View? = null,
        private val listener: TelmedexOneTimePasswordContract.TelmedexNewOneTimePasswordListener? = null
    ) : TextWatcher {

        /**
         * This value is updated only by the field 6 branch and holds the last code that was
         * assembled.
         */
        var otpCode = ""

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (currentView.id) {
                // Exactly one character enables and focuses the next field and disables the
                // current one, so filled fields cannot be edited directly. Empty text or a longer
                // paste leaves focus where it is.
                R.id.newEnrollOtpDialogEditText1, R.id.newEnrollOtpDialogEditText2, R.id.newEnrollOtpDialogEditText3, R.id.newEnrollOtpDialogEditText4, R.id.newEnrollOtpDialogEditText5 -> if (text.length == 1) {
                    nextView!!.isEnabled = true
                    nextView.requestFocus()
                    currentView.isEnabled = false
                }
                R.id.newEnrollOtpDialogEditText6 -> {
                    // This branch requires the dialogView argument, which only the field 6 watcher
                    // is given.
                    val otpField1 = dialogView!!.findViewById<EditText>(R.id.newEnrollOtpDialogEditText1)
                    val otpField2 = dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText2)
                    val otpField3 = dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText3)
                    val otpField4 = dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText4)
                    val otpField5 = dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText5)
                    val otpField6 = dialogView.findViewById<EditText>(R.id.newEnrollOtpDialogEditText6)
                    otpCode = "${otpField1?.text}${otpField2?.text}${otpField3?.text}${otpField4?.text}${otpField5?.text}${otpField6?.text}"
                    val verif = dialogView.findViewById<CLMButton>(R.id.newEnrollOtpDialogVerifyButton)
                    // Filling all six fields gives a length of 6 and enables Verify. Any empty
                    // field makes the code shorter and disables Verify again.
                    if (otpCode.length == 6) {
                        verif.isEnabled = true
                        verif.alpha = 1f
                    } else {
                        verif.isEnabled = false
                        verif.alpha = .5f
                    }
                    // The listener hears every change to field 6, including clearing, not only a
                    // complete code.
                    listener?.onSmsCodeChanged(otpCode)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // nothing to implement
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // nothing to implement
        }
    }


    /**
     * Handles backward navigation: delete in an empty field clears the field before it and moves
     * focus there.
     */
    class GenericKeyEvent(private val currentView: EditText, private val previousView: EditText?) :
        View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down events are handled, and the event must not be null.
            return if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // In an empty field other than field 1, delete clears the previous field,
                    // enables it again and focuses it. Returning true consumes the key.
                    if (currentView.id != R.id.newEnrollOtpDialogEditText1 && currentView.text.isEmpty()) {
                        //If current is empty then previous EditText's number will also be deleted
                        previousView!!.text = null
                        previousView.isEnabled = true
                        previousView.requestFocus()
                        return true
                    }
                }
                // In every other case false is returned, so the EditText handles the key itself,
                // for example deleting its own character.
                false
            } else false
        }
    }
}
