package com.talronor.clm.mobileapp.enroll.presentation

import android.os.Bundle
import android.view.View
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.enroll.R

/**
 * Error dialog with a title, a message, a confirm button and an optional cancel button. The text
 * travels in the arguments bundle. The two callbacks are plain fields and are not part of the
 * bundle, so a copy the system recreates without them closes in onCreate.
 */
class EnrollResponseDialog : CLMDialog() {

    lateinit var dialogView: View

    var listener: (() -> Unit)? = null
    var cancelClicked: (() -> Unit)? = null
    lateinit var dialogMessage: CLMLabel
    lateinit var dialogName: CLMLabel
    lateinit var dialogButton: CLMButton
    lateinit var dialogCancel: CLMButton

    companion object {
        /**
         * The keys only need to be the same on put and on get. Here javaClass is the companion
         * object's class.
         */
        val BUNDLE_MESSAGE = javaClass.canonicalName + "MESSAGE"
        val BUNDLE_NAME = javaClass.canonicalName + "NAME"

        /**
         * A null cancelClicked hides the cancel button. The confirm listener is required.
         */
        fun getInstance(title: String, message: String, listener: () -> (Unit), cancelClicked: (() -> Unit)?): EnrollResponseDialog {
            val dialog = EnrollResponseDialog()
            dialog.listener = listener
            dialog.cancelClicked = cancelClicked

            val bundle = Bundle()
            bundle.putString(BUNDLE_MESSAGE, message)
            bundle.putString(BUNDLE_NAME, title)

            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its callbacks confirm would only close and cancel would be hidden, so the
        // user's choice would be lost: a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        // Needs an attached activity, because the !! throws when activity or its inflater is null.
        dialogView = activity?.layoutInflater?.inflate(R.layout.enroll_error_dialog, null)!!
        dialogMessage = dialogView.findViewById(R.id.dialogDescription)
        dialogName = dialogView.findViewById(R.id.dialogName)
        dialogButton = dialogView.findViewById(R.id.dialogStartButton)
        dialogCancel = dialogView.findViewById(R.id.dialogCancelButton)
        // A missing argument shows empty text, not "null".
        dialogMessage.text = arguments?.getString(BUNDLE_MESSAGE) ?: ""
        dialogName.text = arguments?.getString(BUNDLE_NAME) ?: ""
        // The callback runs before the dialog closes, so it can still show other UI first.
        dialogButton.setOnClickListener {
            listener?.invoke()
            dismiss()
        }

        // Visibility is set explicitly on both paths, so it does not rely on the layout default.
        if (cancelClicked == null)
            dialogCancel.visibility = View.GONE
        else {
            dialogCancel.visibility = View.VISIBLE
            dialogCancel.setOnClickListener {
                cancelClicked?.invoke()
                dismiss()
            }
        }
        return dialogView
    }

    override fun dialogCancelText(): Int {
        return 0
    }
}
