/*
 * A full-screen dialog asks the user to confirm the phone number a one-time password goes to, then
 * reports the user's choice to a listener. getInstance sets the listener, type, prefix, number and
 * continue flag on a new instance before it is shown. getLayout then inflates the view, logs a
 * screen-show event and fills the close button, title, number, description and bottom button from
 * those fields. Both buttons call the listener first and then closeDialog, which logs a
 * screen-hide event and dismisses the dialog.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.os.Bundle
import android.view.View
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TelmedexOtpConfirmVerificationDialog : CLMDialog() {

    /**
     * Receives the close, send and continue clicks. Only getInstance sets it, so null marks an
     * instance that was not built there, and onCreate checks for that.
     */
    private var listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener? = null
    /**
     * Selects the title and description texts. Types outside the four handled ones give empty text
     * and a recorded exception.
     */
    private var type: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType? = null

    private lateinit var dialogView: View
    private var prefix: String? = null
    private var mobilePhone: String? = null
    /**
     * When true, the description and button use the continue wording and the button calls
     * onContinueClicked instead of onSendClicked.
     */
    private var isContinueOption: Boolean = false

    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has none of these fields, so
        // its texts would be empty and its buttons reach no listener: it closes instead.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        // The inflated view is assigned before any init step, because each of them reads
        // dialogView.
        dialogView = activity?.layoutInflater?.inflate(R.layout.dialog_one_time_password_confirm_verification_telmedex, null) ?: return dialogView

        // Logs a show event each time the layout is built. closeDialog logs the matching hide
        // event.
        injector(dialogView.context).instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName)

        initCloseButton()
        initTitle()
        initDescription()
        initBottomButton()

        return dialogView
    }

    private fun initCloseButton() {
        dialogView.findViewById<CLMTintableImageView>(R.id.confirm_verification_close)
                .setOnDebouncedClickListener {
                    // The listener is notified before dismiss, while the dialog still exists. A
                    // null listener is skipped, but the dialog still closes.
                    listener?.onCloseDialogClicked()
                    closeDialog()
                }
    }

    private fun initTitle() {
        dialogView.findViewById<CLMLabel>(R.id.confirm_verification_title)
                .setText(prepareTitle())

        dialogView.findViewById<CLMLabel>(R.id.confirm_verification_mobile)
                .setText(prepareMobile())
    }

    private fun prepareTitle(): String {
        // All four handled types share one title; only the description differs per type.
        return when (type) {
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.ENROLLMENT_FULL,
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD,
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD,
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE -> {
                dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_title)
            }
            else -> {
                // A null or unhandled type is recorded to Crashlytics instead of thrown, and the
                // label is left empty.
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("One time password typ is undefined. Type: $type"))
                ""
            }
        }
    }

    private fun prepareMobile(): String {
        // Joins the two parts with one space, e.g. prefix "+48" and number "600100200" give "+48
        // 600100200".
        return "$prefix $mobilePhone"
    }

    private fun initDescription() {
        dialogView.findViewById<CLMLabel>(R.id.confirm_verification_description)
                .setText(if (isContinueOption) {
                    dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_continue)
                } else {
                    prepareDescription()
                })
    }

    private fun prepareDescription(): String {
        // Each handled type has its own description; a null or unhandled type falls to the
        // empty-text branch, as in prepareTitle.
        return when (type) {
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.ENROLLMENT_FULL -> {
                dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_enrollment)
            }
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD -> {
                dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_fulfillmentCardActivation)
            }
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD -> {
                dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_resetPasswordByPhone)
            }
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE -> {
                dialogView.context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_completeProfile)
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("One time password typ is undefined. Type: $type"))
                ""
            }
        }
    }

    private fun initBottomButton() {
        dialogView.findViewById<CLMButton>(R.id.confirm_verification_button)
                .apply {
                    setText(if (isContinueOption) {
                        dialogView.context.getString(R.string.labels_oneTimePassword_button_continue)
                    } else {
                        dialogView.context.getString(R.string.labels_oneTimePassword_button_send)
                    })
                    // The same flag picks both the button text above and the callback, so the
                    // label and the action always match.
                    setOnDebouncedClickListener {
                        if (isContinueOption) {
                            listener?.onContinueClicked()
                        } else {
                            listener?.onSendClicked()
                        }
                        closeDialog()
                    }
                }
    }

    private fun closeDialog() {
        // Context is null once the fragment is detached. In that case the hide event is skipped,
        // but dismiss still runs.
        context?.let { injector(it).instance<ClmAnalytics>()
                .logScreenHideEvent(TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName) }
        dismiss()
    }

    companion object {
        /**
         * Fields are set with apply on a fresh instance, not through an arguments Bundle, which is
         * why a recreated copy lacks them. isContinueOption defaults to false, which gives the
         * send flow.
         */
        fun getInstance(listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener,
                        type: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType,
                        prefix: String,
                        mobilePhone: String,
                        isContinueOption: Boolean = false
        ) = TelmedexOtpConfirmVerificationDialog().apply {
            this.listener = listener
            this.type = type
            this.prefix = prefix
            this.mobilePhone = mobilePhone
            this.isContinueOption = isContinueOption
            // A back press is routed to the same listener that receives the button clicks.
            onBackPressedListener = listener
        }
    }
}
