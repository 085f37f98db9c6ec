/*
 * Runs a full-screen dialog where the user types a one-time SMS code and passes each action to the
 * listener that getInstance stores. getLayout inflates the view, keeps it in dialogView and wires
 * the toolbar, the code field and the Verify and Send again buttons, so every later lookup depends
 * on getLayout having run first. Verify stays disabled at half opacity until the field holds
 * non-blank text; a press shows the progress bar, hides the keyboard and asks the listener to
 * verify. As an error listener, onError puts the failure message on the field and hides the
 * progress, and closeDialog hides the progress, logs the hide event and dismisses.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.hideKeyboard
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.instance

class TelmedexOtpInsertCodeDialog : CLMDialog(), TelmedexOneTimePasswordContract.TelmedexOneTimePasswordErrorListener {
    override val isFullScreen = true
    /**
     * This class never clears the flag, so while it is true every onStart shows a new alert, and
     * dialogView must already be set by then.
     */
    var isShowSentAgainDialog = false
    /**
     * Assigned only inside getLayout; onStart, onError and the click handlers read it and need
     * getLayout to have run.
     */
    private lateinit var dialogView: View
    private var listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener? = null

    companion object {
        /**
         * The same object becomes both the action listener and the back-press listener, so a
         * dialog built without this factory has neither.
         */
        fun getInstance(listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener) =
            TelmedexOtpInsertCodeDialog()
                .apply {
                    this.listener = listener
                    onBackPressedListener = listener
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so the code
        // typed and Verify would reach nothing and the progress would spin on: it closes instead.
        if (listener == null) dismiss()
    }


    override fun onStart() {
        super.onStart()
        if (isShowSentAgainDialog) {
            showSentAgainDialog(dialogView)
        }
    }


    /**
     * Needs an attached activity, because dialogView is assigned only when the inflate inside the
     * let block succeeds.
     */
    override fun getLayout(): View {
        activity?.layoutInflater?.inflate(R.layout.dialog_one_time_password_insert_code_telmedex, null)
            ?.let {
                it.context.injector().instance<ClmAnalytics>()
                    .logScreenShowEvent(TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName)
                // Set before the init calls, because each of them finds its views through
                // dialogView.
                dialogView = it
                initToolbar()
                initSmsCodeInput()
                initVerifyButton()
                initSendAgainSms()
            }
        return dialogView
    }

    private fun showSentAgainDialog(view: View) {
        // The positive button only closes the alert
        AlertDialog.Builder(view.context)
            .setTitle(R.string.labels_oneTimePassword_label_sendCodeAgainDialog_title)
            .setMessage(R.string.labels_oneTimePassword_label_sendCodeAgainDialog_message)
            .setPositiveButton(R.string.labels_oneTimePassword_label_sendCodeAgainDialog_button) { _, _ -> }
            .show()
    }

    private fun initToolbar() {
        dialogView.findViewById<CLMToolbarBig>(R.id.insert_code_toolbar)
            .apply {
                hideBackButton()
                setTitle(R.string.labels_oneTimePassword_label_insertCode_toolbar)
                // The listener hears about the close before closeDialog hides the progress and
                // dismisses.
                onSecondRightIconClick = {
                    listener?.onCloseDialogClicked()
                    closeDialog()
                }
                setSecondRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_x_icon))
                setBackgroundImage(context.withDrawable(R.drawable.il_login_header))
            }

    }

    private fun initSmsCodeInput() {
        dialogView.findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText)
            .setTextListener {
                dialogView.findViewById<CLMButton>(R.id.confirm_verification_verify_button).apply {
                    // Text of only spaces counts as blank: "  " keeps the button disabled at 0.5
                    // alpha, while "1" enables it at full opacity.
                    if (it.isNotBlank()) {
                        isEnabled = true
                        alpha = 1f
                    } else {
                        isEnabled = false
                        alpha = 0.5f
                    }
                }
                // Every change is forwarded, including the empty text left after deleting the last
                // digit.
                listener?.onSmsCodeChanged(it)

            }
    }


    private fun initVerifyButton() {
        dialogView.findViewById<CLMButton>(R.id.confirm_verification_verify_button)
            .apply {
                // The button starts disabled to match the empty field, because the text listener
                // only runs once the text changes.
                isEnabled = false
                alpha = 0.5f
                setOnDebouncedClickListener {
                    // The field is checked again at click time, so a blank code sets an error on
                    // the field instead of reaching the listener.
                    if (dialogView.findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).text.isNotBlank()) {
                        dialogView.findViewById<ProgressBar>(R.id.confirm_verification_progressbar).show()
                        (dialogView.findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).editInputText as EditText).hideKeyboard()
                        listener?.onVerifyClicked()

                    } else {
                        dialogView.findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).error =
                            context?.getString(R.string.labels_oneTimePassword_editText_verificationCode_error)

                    }
                }
            }
    }

    override fun closeDialog() {
        // The guard covers a close before getLayout ran, when there is no view whose progress bar
        // needs hiding.
        if (::dialogView.isInitialized)
            dialogView.findViewById<ProgressBar>(R.id.confirm_verification_progressbar).hide()
        // The hide event is logged only while the dialog still has a context, but dismiss runs
        // either way.
        context?.let {
            it.injector().instance<ClmAnalytics>()
                .logScreenHideEvent(TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName)
        }
        dismiss()
    }

    private fun initSendAgainSms() {
        dialogView.findViewById<CLMButton>(R.id.confirm_verification_sendAgain_button)
            .apply {
                setOnDebouncedClickListener {
                    observeSmsReceiver()
                    listener?.onSendAgainClicked()

                }

            }
    }

    private fun observeSmsReceiver() {
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * The throwable's message becomes the field's error, and hiding the progress bar ends the wait
     * that Verify started.
     */
    override fun onError(throwable: Throwable) {
        dialogView.findViewById<CLMEditText>(R.id.insert_code_verificationCodeEditText).error =
            throwable.message
        dialogView.findViewById<ProgressBar>(R.id.confirm_verification_progressbar).hide()
    }

}
