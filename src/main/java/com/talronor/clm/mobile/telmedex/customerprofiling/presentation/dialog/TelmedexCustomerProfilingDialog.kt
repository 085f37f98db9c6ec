/*
 * Shows a full-screen dialog that renders an HTML string as the text of a label. getInstance
 * stores the string in the arguments, and onCreate reads it back into content. getLayout then
 * inflates the view, logs a screen-show event, wires the back button and fills the label from
 * content. The back button logs the matching screen-hide event before dismissing the dialog.
 */
package com.talronor.clm.mobile.telmedex.customerprofiling.presentation.dialog

import android.os.Bundle
import android.view.View
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.customerprofiling.TelmedexCustomerProfilingContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.extension.fromHtml
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance

class TelmedexCustomerProfilingDialog : CLMDialog() {

    private var listener: TelmedexCustomerProfilingContract.TelmedexCustomerProfilingListener? = null
    private lateinit var dialogView: View
    /**
     * Null until onCreate reads the arguments, and it stays null if no string is stored under
     * BUNDLE_CONTENT.
     */
    private var content: String? = null

    companion object {
        /**
         * The key is the companion object's canonical class name followed directly by CONTENT,
         * with no separator.
         */
        val BUNDLE_CONTENT: String = javaClass.canonicalName + "CONTENT"

        /**
         * The listener is set directly on the new instance, the content goes in the arguments; content
         * is rendered as HTML.
         */
        fun getInstance(
            listener: TelmedexCustomerProfilingContract.TelmedexCustomerProfilingListener,
            content: String
        ) = TelmedexCustomerProfilingDialog().apply {
            this.listener = listener
            arguments = Bundle().apply { putString(BUNDLE_CONTENT, content) }
        }
    }

    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read back from the arguments, so a copy the system recreates (rotation, restored
        // process) shows the same text.
        content = arguments?.getString(BUNDLE_CONTENT)
    }

    override fun getLayout(): View {
        activity?.layoutInflater?.inflate(R.layout.dialog_customer_profiling_telmedex, null)?.let {
            it.context.injector.instance<ClmAnalytics>()
                .logScreenShowEvent(TelmedexAnalyticsItemId.CustomerProfilingDialog::class.simpleName)
            // Assigned before initBackButton and initContent run, because both of them read
            // dialogView.
            dialogView = it
            initBackButton()
            initContent()
        }
        return dialogView
    }

    private fun initBackButton() {
        dialogView.findViewById<CLMTintableImageView>(R.id.backButton).apply {
            setOnDebouncedClickListener {
                closeDialog()
            }
        }
    }

    private fun closeDialog() {
        // The hide event is logged only while the dialog still has a context, but dismiss runs
        // either way.
        context?.let {
            it.injector.instance<ClmAnalytics>()
                .logScreenHideEvent(TelmedexAnalyticsItemId.CustomerProfilingDialog::class.simpleName)
        }
        dismiss()
    }

    private fun initContent() {
        dialogView.findViewById<CLMLabel>(R.id.content)
            .apply {
                // A null content gives the label a null text.
                text = content?.fromHtml(0)
            }

    }
}
