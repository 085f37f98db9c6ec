/*
 * Full-screen dialog that shows a regulation text and lets the user accept it or go back.
 * newInstance packs the type id and layout choice into the arguments, and onCreate reads them
 * back. getLayout picks the plain or settings layout, sets the title by type and wires the accept
 * and back buttons. Accepting notifies listener and then dismisses; back only dismisses.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView

class CLMProfilingDialog : CLMDialog() {

    override val isFullScreen: Boolean = true

    companion object {
        /**
         * TYPE_ID, IS_SETTINGS and HAS_LISTENER are argument keys, and the TYPE_ values are what
         * TYPE_ID holds. TYPE_COMMUNICATIONS and TYPE_THIRDPARTY_COMMUNICATIONS have no branch in
         * getLayout, so their title stays as the layout defines it.
         */
        var TYPE_ID = "typeId"
        val TYPE_TAC = "TYPE_TAC"
        val TYPE_GDPR_PROFILING = "TYPE_GDPR_PROFILING"
        val TYPE_GDPR_PROCESSING = "TYPE_GDPR_PROCESSING"
        val TYPE_COMMUNICATIONS = "TYPE_COMMUNICATIONS"
        val TYPE_THIRDPARTY_COMMUNICATIONS = "TYPE_THIRDPARTY_COMMUNICATIONS"
        val IS_SETTINGS = "isSettings"
        val HAS_LISTENER = "hasListener"

        /**
         * typeId, isSettings and whether a listener was given go into the arguments. The listener
         * is a plain field, so it is not restored when the framework recreates the dialog.
         */
        fun newInstance(
            typeId: String,
            listener: CLMDialog.Listener?,
            isSettings: Boolean = false
        ): CLMProfilingDialog {
            val clmDialog = CLMProfilingDialog()
            clmDialog.listener = listener
            clmDialog.isSettings = isSettings
            val bundle = Bundle()
            bundle.putString(TYPE_ID, typeId)
            bundle.putBoolean(IS_SETTINGS, isSettings)
            bundle.putBoolean(HAS_LISTENER, listener != null)

            clmDialog.arguments = bundle

            return clmDialog
        }
    }

    /**
     * Both are set by newInstance, and isSettings is read again from the arguments in onCreate.
     */
    var listener: CLMDialog.Listener? = null
    var isSettings: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read back from the arguments, so a copy the system recreates (rotation, restored
        // process) shows the same layout.
        isSettings = arguments?.getBoolean(IS_SETTINGS) ?: false
        // Such a copy has lost the listener it was given, so accept would notify no one: it
        // closes instead.
        if (listener == null && arguments?.getBoolean(HAS_LISTENER) == true) dismiss()
    }

    override fun getLayout(): View {
        // The !! throws if the dialog has no activity. The view is inflated without a parent and
        // handed back to the base dialog.
        val view = if (!isSettings) activity?.layoutInflater?.inflate(R.layout.view_clm_fullscreen_dialog, null)!!
        else activity?.layoutInflater?.inflate(R.layout.view_clm_fullscreen_dialog_settings, null)!!
        // A missing or unknown type id matches no branch and leaves the title untouched. Only
        // TYPE_GDPR_PROCESSING also hides buttonView.
        when (arguments?.getString(TYPE_ID)) {
            TYPE_TAC -> {
                view.findViewById<CLMLabel>(R.id.title)
                    .setText(resources.getString(R.string.labels_cma_settings_regulations_termsAndConditions))
            }
            TYPE_GDPR_PROFILING -> {
                view.findViewById<CLMLabel>(R.id.title)
                    .setText(resources.getString(R.string.labels_cma_settings_regulations_profiling))
            }
            TYPE_GDPR_PROCESSING -> {
                view.findViewById<LinearLayout>(R.id.buttonView).visibility = View.GONE
                view.findViewById<CLMLabel>(R.id.title)
                    .setText(resources.getString(R.string.labels_cma_settings_regulations_gdpr))
            }
        }
        // Every type gets the same description string.
        view.findViewById<CLMLabel>(R.id.description)
            .setText(resources.getString(R.string.labels_core_common_basicContentDescription))
        // Notifies before dismissing, and with no listener the tap only closes the dialog.
        view.findViewById<CLMButton>(R.id.buttonAccept).setOnClickListener {
            listener?.onDialogAccepted()
            dismiss()
        }

        view.findViewById<CLMTintableImageView>(R.id.back).setOnClickListener {
            dismiss()
        }
        return view
    }

}
