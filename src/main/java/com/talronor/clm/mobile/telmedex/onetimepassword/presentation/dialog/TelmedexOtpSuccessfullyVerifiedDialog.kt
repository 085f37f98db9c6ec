/*
 * Shows a full-screen confirmation after a one-time password is verified, with a description
 * chosen by verification type and two exits that both report to the same listener. The companion
 * getInstance builds it by setting the listener, the type and the back-press listener on the new
 * object, and getLayout reads those values later when it inflates the view. getLayout inflates the
 * layout, logs a screen-show event and stores the view, then wires the close icon, the description
 * and the done button, each of which looks up its widget in that stored view. Both buttons end in
 * closeDialog, which dismisses the dialog and logs the matching screen-hide event.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.os.Bundle
import android.view.View
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.ENROLLMENT_FULL
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TelmedexOtpSuccessfullyVerifiedDialog : CLMDialog() {

    /**
     * Assigned only inside getLayout after inflation, and the three init methods read it, so they
     * must run after that assignment.
     */
    private lateinit var dialogView: View
    /**
     * Both buttons call onDoneClicked through a safe call, so the callback is skipped when this is
     * null.
     */
    private var listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener? = null
    /**
     * Nullable, so prepareDescription's else branch also covers a type that was never set.
     */
    private var type: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType? = null

    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener and no type,
        // so its description would be empty and done would be lost: it closes instead.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        activity?.layoutInflater?.let {
            it.inflate(R.layout.dialog_one_time_password_successfully_verified_telmedex, null)?.let { view ->
                view.context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName)
                dialogView = view
                initCloseButton()
                initDescription()
                initDoneButton()
            }
        }
        return dialogView
    }

    private fun initCloseButton() {
        val closeButton = dialogView.findViewById<CLMTintableImageView>(R.id.successfully_verified_close)
        // The close icon calls onDoneClicked, just as the done button does, so the listener cannot
        // tell which of the two was pressed.
        closeButton.setOnDebouncedClickListener {
            listener?.onDoneClicked()
            closeDialog()
        }
    }

    private fun initDescription() {
        val description = dialogView.findViewById<CLMLabel>(R.id.successfully_verified_description)
        description.text = prepareDescription()
    }

    private fun prepareDescription(): String {
        // Maps each of the four handled types to its own string resource, and any other value,
        // null included, falls to the else branch.
        val body = when (type) {
            LOGIN_FORGOT_PASSWORD -> dialogView.context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_resetPassword)
            ENROLLMENT_FULL -> dialogView.context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_register)
            FULFILLMENT_ACTIVATE_CARD -> dialogView.context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_fulfillmentCardActivation)
            COMPLETE_PROFILE -> dialogView.context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_mobileChange)
            else -> {
                // For a null type, this reports an exception whose message ends in "Type: null"
                // and returns an empty string, so the label shows no text instead of the screen
                // failing.
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("One time password typ is undefined. Type: $type"))
                ""
            }
        }
        return body
    }

    private fun initDoneButton() {
        val doneButton = dialogView.findViewById<CLMButton>(R.id.successfully_verified_button)
        doneButton.setOnDebouncedClickListener {
            listener?.onDoneClicked()
            closeDialog()
        }
    }

    /**
     * Public, unlike the init methods, so it can also be called from outside. It dismisses first
     * and logs the hide event afterwards, and the safe calls skip the log when no context is
     * attached.
     */
    fun closeDialog() {
        dismiss()
        context?.injector()?.instance<ClmAnalytics>()?.logScreenHideEvent(TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName)
    }

    companion object {
        fun getInstance(
            listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener,
            type: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
        ): TelmedexOtpSuccessfullyVerifiedDialog {
            // Assigns plain fields rather than fragment arguments, so the values exist only in
            // this instance.
            return TelmedexOtpSuccessfullyVerifiedDialog().also {
                it.listener = listener
                it.type = type
                // Back presses go to the same listener object, which must therefore also implement
                // the base dialog's back-press listener type.
                it.onBackPressedListener = listener
            }
        }
    }

}
