/*
 * Shows a confirm/cancel dialog whose title, message and button labels travel in the fragment
 * arguments, while the two click callbacks live only in fields. getInstance fills both, onCreate
 * closes a recreated copy that lost its callbacks, and getLayout inflates the layout, reads the
 * arguments back and shows each button only when its callback is set. A click runs that button's
 * callback, then dismisses.
 */
package com.talronor.clm.mobile.telmedex.component.dialog

import android.os.Bundle
import android.view.View
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

class TelmedexDialog : CLMDialog(){
    /**
     * getLayout sets this and the four views below; reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogView: View
    var positiveListener: (() -> Unit)? = null
    var negativeListener: (() -> Unit)? = null

    lateinit var dialogTitle: CLMLabel
    lateinit var dialogMessage: CLMLabel
    lateinit var dialogButtonNo: CLMButton
    lateinit var dialogButtonYes: CLMButton

    /**
     * A dialog built with no listeners stores false under BUNDLE_HAS_LISTENER, so it is not
     * dismissed here and opens with both buttons hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listeners, so its
        // buttons would be hidden and the choice lost: it closes instead.
        if (positiveListener == null && negativeListener == null && arguments?.getBoolean(BUNDLE_HAS_LISTENER) == true) dismiss()
    }

    override fun getLayout(): View {
        // Throws NullPointerException when the fragment has no activity, so this must only run
        // while the fragment is attached.
        dialogView = activity?.layoutInflater?.inflate(R.layout.simple_dialog_q8, null)!!
        dialogTitle = dialogView.findViewById(R.id.dialog_title)
        dialogMessage = dialogView.findViewById(R.id.dialog_message)
        dialogButtonNo = dialogView.findViewById(R.id.dialog_cancel_button)
        dialogButtonYes = dialogView.findViewById(R.id.dialog_confirm_button)

        // The message stays a CharSequence so styled text passes through, and any missing argument
        // falls back to an empty string.
        val message: CharSequence = arguments?.getCharSequence(BUNDLE_MESSAGE) ?: ""
        val title = arguments?.getString(BUNDLE_TITLE) ?: ""
        val positiveLabel = arguments?.getString(BUNDLE_POSITIVE_LABEL) ?: ""
        val negativeLabel = arguments?.getString(BUNDLE_NEGATIVE_LABEL) ?: ""

        dialogTitle.text = title
        dialogMessage.text = message

        // With neither listener set, both buttons are GONE and neither click handler below can be
        // reached.
        if (negativeListener == null) dialogButtonNo.visibility = View.GONE else dialogButtonNo.visibility = View.VISIBLE
        if (positiveListener == null) dialogButtonYes.visibility = View.GONE else dialogButtonYes.visibility = View.VISIBLE

        // A blank label, such as the default from getInstance, keeps the button text defined in
        // the layout.
        if (positiveLabel.isNotBlank()) dialogButtonYes.text = positiveLabel
        if (negativeLabel.isNotBlank()) dialogButtonNo.text = negativeLabel

        // The callback runs before dismiss, so if it throws, the dialog stays open.
        dialogButtonNo.setOnClickListener {
            negativeListener?.invoke()
            dismiss()
        }
        dialogButtonYes.setOnClickListener {
            positiveListener?.invoke()
            dismiss()
        }

        return dialogView
    }

    companion object {
        /**
         * Inside the companion, javaClass is the companion's own class, so each key is its
         * canonical name with the suffix added directly, e.g. ending in
         * TelmedexDialog.CompanionTITLE.
         */
        val BUNDLE_TITLE: String = javaClass.canonicalName + "TITLE"
        val BUNDLE_MESSAGE: String = javaClass.canonicalName + "MESSAGE"
        val BUNDLE_POSITIVE_LABEL: String = javaClass.canonicalName + "POSITIVE_LABEL"
        val BUNDLE_NEGATIVE_LABEL: String = javaClass.canonicalName + "NEGATIVE_LABEL"
        val BUNDLE_HAS_LISTENER: String = javaClass.canonicalName + "HAS_LISTENER"

        fun getInstance(title: String, message: CharSequence,
                        positiveListener: (() -> Unit)? = null,
                        positiveLabel: String = "",
                        negativeListener: (() -> Unit)? = null,
                        negativeLabel: String = ""): TelmedexDialog {
            // Listeners are stored only as fields on this instance. The bundle carries the texts
            // and whether a listener was given.
            return TelmedexDialog().apply {
                this.positiveListener = positiveListener
                this.negativeListener = negativeListener
                val bundle = Bundle()
                bundle.putString(BUNDLE_TITLE, title)
                bundle.putCharSequence(BUNDLE_MESSAGE, message)
                bundle.putCharSequence(BUNDLE_MESSAGE, message)
                bundle.putString(BUNDLE_POSITIVE_LABEL, positiveLabel)
                bundle.putString(BUNDLE_NEGATIVE_LABEL, negativeLabel)
                // onCreate reads this flag to spot a recreated copy that lacks the listeners it
                // was given.
                bundle.putBoolean(BUNDLE_HAS_LISTENER, positiveListener != null || negativeListener != null)
                arguments = bundle
            }
        }
    }
}
