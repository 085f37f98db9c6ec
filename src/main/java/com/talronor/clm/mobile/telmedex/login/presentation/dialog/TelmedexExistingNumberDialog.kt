/*
 * Shows a bottom sheet about an existing number, with texts that depend on the type given to
 * getInstance. QUICK_ENROLL selects the option1 strings, and any other value, including null,
 * selects the option2 strings. The buttons report to the listener set in getInstance. Every path
 * that calls dismiss also runs onDismiss, which reports onDialogBackPressed. So a continue or help
 * click reaches the listener twice: once through its own callback and once as a back press.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexExistingNumberListener
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexExistingNumberType
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TelmedexExistingNumberDialog : BottomSheetDialogFragment() {

    private lateinit var dialogView: View
    private var listener: TelmedexExistingNumberListener? = null
    private var type: TelmedexExistingNumberType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener and no type, so
        // it would show the option2 text and report no clicks: it closes instead.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        activity?.layoutInflater?.inflate(R.layout.dialog_existing_number_telmedex, null)?.let { view ->
            injector(view.context).instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.LoginExistingNumberDialog::class.simpleName)

            // The init helpers below all read dialogView, so it must be set before they run.
            dialogView = view

            initCloseButton()
            initDescription()
            initContinueButton()
            initHelpButton()
        }

        return dialogView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, whether from the close, continue or help buttons or from the
        // system, so the listener hears onDialogBackPressed in each case. A copy dismissed in
        // onCreate has no listener and reports nothing.
        listener?.onDialogBackPressed()
    }

    private fun initCloseButton(){
        val closeButton = dialogView.findViewById<CLMTintableImageView>(R.id.dialogExistingNumberClose)

        closeButton.setOnDebouncedClickListener {
            // Close does not call the listener itself; the listener is told through onDismiss.
            dismiss()
        }
    }

    private fun initDescription(){

        if(type == TelmedexExistingNumberType.QUICK_ENROLL)
            dialogView.findViewById<CLMLabel>(R.id.dialogExistingNumberDescription).text = context?.getString(R.string.labels_existingNumber_mobile_label_description_option1)
        else
            dialogView.findViewById<CLMLabel>(R.id.dialogExistingNumberDescription).text = context?.getString(R.string.labels_existingNumber_mobile_label_description_option2)
    }

    private fun initContinueButton(){
        val continueButton = dialogView.findViewById<CLMButton>(R.id.dialogExistingNumberContinueButton)

        continueButton.setOnDebouncedClickListener {
            // Dismisses before notifying, while the help button notifies before dismissing; both
            // orders still end in onDismiss.
            dismiss()
            listener?.onContinueClicked()
        }

        if(type == TelmedexExistingNumberType.QUICK_ENROLL)
            continueButton.text = context?.getString(R.string.labels_existingNumber_mobile_button_continue_option1)
        else
            continueButton.text = context?.getString(R.string.labels_existingNumber_mobile_button_continue_option2)
    }

    private fun initHelpButton(){
        val helpButton = dialogView.findViewById<CLMButton>(R.id.dialogExistingNumberHelpButton)

        helpButton.setOnDebouncedClickListener {
            listener?.onHelpClicked()
            dismiss()
        }
    }

    companion object {
        /**
         * listener and type are kept only in fields, not in arguments. A copy recreated by the
         * system has both null, so it closes in onCreate.
         */
        fun getInstance(listener: TelmedexExistingNumberListener, type: TelmedexExistingNumberType): TelmedexExistingNumberDialog {
            // Fields are set on the fresh instance before any lifecycle call, so onCreate sees a
            // non-null listener for this copy.
            return TelmedexExistingNumberDialog().apply {
                this.listener = listener
                this.type = type
            }
        }
    }
}
