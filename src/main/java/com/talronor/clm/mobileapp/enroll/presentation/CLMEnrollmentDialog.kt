/*
 * Shows a full-screen dialog whose title and button row depend on an integer type passed in its
 * arguments. Build it with newInstance, which stores that type in the Bundle that getLayout reads
 * back. Both the accept button and the back icon only dismiss the dialog.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.enroll.R

class CLMEnrollmentDialog : CLMDialog() {

    private val fullScreen = true

    override val isFullScreen: Boolean get() {
        return fullScreen
    }

    private val TAG = "AKDialogFragment"

    override fun getLayout(): View {

        // The dialog must be attached to an activity here, otherwise the non-null assertion
        // throws.
        val layout = activity?.layoutInflater?.inflate(R.layout.view_clm_fullscreen_dialog, null)!!

        // The result is null when no arguments are set and 0 when the key is missing, so neither
        // matches a case below.
        val typeId = arguments?.getInt(TYPE_ID)



        // Types 1 to 3 each pick a title string; any other value keeps the title from the layout.
        if (typeId == 1)
            layout.findViewById<CLMLabel>(R.id.title).text =
                    resources.getString(R.string.labels_enroll_enroll_dialog_termsConditions)
        else if (typeId == 2)
            layout.findViewById<CLMLabel>(R.id.title).text =
                    resources.getString(R.string.labels_enroll_enroll_dialog_profiling)
        else if (typeId == 3) {
            // Type 3 hides the button row, so the back icon is its only way to close.
            layout.findViewById<LinearLayout>(R.id.buttonView).visibility = View.GONE
            layout.findViewById<CLMLabel>(R.id.title).text =
                    resources.getString(R.string.labels_enroll_enroll_dialog_gdpr)
        }



        layout.findViewById<CLMLabel>(R.id.description).text =
                resources.getString(R.string.labels_core_common_lorem)

        layout.findViewById<CLMButton>(R.id.buttonAccept).setOnClickListener {
            dismiss()
        }

        layout.findViewById<CLMTintableImageView>(R.id.back).setOnClickListener {
            dismiss()
        }


        return layout
    }

    companion object {
        var TYPE_ID = "typeId"
        /**
         * For example, newInstance(3) stores typeId 3, which later yields the GDPR title with the
         * buttons hidden.
         */
        fun newInstance(typeId: Int): CLMEnrollmentDialog {
            val fragment = CLMEnrollmentDialog()
            val args = Bundle()
            args.putInt(TYPE_ID, typeId)
            fragment.arguments = args
            return fragment
        }

    }


}
