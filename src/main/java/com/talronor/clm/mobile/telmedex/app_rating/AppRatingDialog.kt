/*
 * Shows the first sheet of the rating flow and sends the member's answer on through the listener.
 * The positive button opens AppRatingStoreDialog with the same listener, and the neutral button
 * opens the thanks sheet. Each button reports its choice and then closes this sheet. The listener
 * lives only in a field set by getInstance and is not saved in the arguments, so onCreate checks
 * for it.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppRatingDialog : BottomSheetDialogFragment() {

    private lateinit var dialogView: View

    private var listener: AppRatingListener? = null

    companion object {
        /**
         * The only way to attach a listener; one built with the plain constructor behaves like a
         * recreated copy.
         */
        fun getInstance(listener: AppRatingListener): AppRatingDialog {
            val appRatingDialog = AppRatingDialog()
            appRatingDialog.listener = listener
            return appRatingDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so the answer
        // would never reach the member's attributes: it closes instead.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_app_rating, container, false)
        initButtons()
        return dialogView
    }

    private fun initButtons() {
        dialogView.findViewById<CLMButton>(R.id.appRatingPositiveButton).setOnClickListener {
            // The next sheet is shown before this one is dismissed, using the same fragment
            // manager; requireFragmentManager throws if the sheet is no longer attached.
            AppRatingStoreDialog.getInstance(listener).show(requireFragmentManager(), null)
            listener?.onFirstDialogConfirmButtonClicked()
            dismiss()
        }

        dialogView.findViewById<CLMButton>(R.id.appRatingNeutralButton).setOnClickListener {
            AppRatingThanksDialog().show(requireFragmentManager(), null)
            listener?.onFirstDialogCancelButtonClicked()
            dismiss()
        }
    }

    /**
     * Runs when the user backs out or taps outside, not on the dismiss() calls above, so
     * onFirstDialogDismissed covers only closing without an answer.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onFirstDialogDismissed()
    }
}
