/*
 * Shows terms-and-conditions HTML full screen in a dialog, with optional labels for an accepted
 * version, language and date, and an optional accept button. getInstance sets every field before
 * the dialog is shown. getLayout then inflates the layout, logs a screen-show event and runs the
 * toolbar, content and button setup in that order, each of which reads dialogView. The toolbar's
 * left icon and the accept button both leave through closeDialog, which logs a hide event before
 * dismissing. The listener is called only from the accept button.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.presentation.dialog

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsListener
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ToFormat
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import java.text.SimpleDateFormat

class TelmedexTermsAndConditionsDialog: CLMDialog() {

    /**
     * Assigned inside getLayout before the init methods run, since each of them looks its views up
     * through it.
     */
    private lateinit var dialogView: View
    private var listener: TelmedexTermsAndConditionsListener? = null
    private var content: String? = null
    private var bottomButtonVisible : Boolean = false
    private var tcVersion : String = ""
    private var tcVersionLang : String = ""
    private var tcVersionDate : String = ""

    companion object {
        /**
         * Fields are assigned directly rather than through fragment arguments, so a copy the system
         * recreates has none and closes in onCreate. Each version field defaults to empty, which
         * hides its label.
         */
        fun getInstance(
            listener: TelmedexTermsAndConditionsListener,
            content: String,
            bottomButtonVisible: Boolean = false,
            tcVersion: String = "",
            tcVersionLang: String = "",
            tcVersionDate: String = ""
        ): TelmedexTermsAndConditionsDialog {
            val dialog = TelmedexTermsAndConditionsDialog()
            dialog.listener = listener
            dialog.content = content
            dialog.bottomButtonVisible = bottomButtonVisible
            dialog.tcVersion = tcVersion
            dialog.tcVersionLang = tcVersionLang
            dialog.tcVersionDate = tcVersionDate
            return dialog
        }
    }


    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener and content a recreated copy would show an empty page and lose the
        // accept, so it closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {

        activity?.layoutInflater?.inflate(R.layout.dialog_terms_and_conditions_telmedex, null)?.apply {
            // The class simple name serves as the item id here and in closeDialog, so show and
            // hide events carry the same id.
            context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.TermsAndConditionsDialog::class.simpleName)
            dialogView = this

            initToolbar()
            initContent()
            initBottomButton()
        }
        return dialogView
    }

    private fun initToolbar() {
        dialogView.findViewById<CLMToolbarBig>(R.id.tacToolbar).apply {
            setState(ToolbarContract.State.DEFAULT)
            setTitle(context.getString(R.string.labels_cma_termsAndConditions))
            // Closing here skips the listener, so leaving by the toolbar counts as no acceptance,
            // though the hide event is still logged.
            onLeftIconClick = {
                closeDialog()
            }
            setLeftCustomIcon()
            hideBackgroundImage()
        }
    }

    private fun initContent() {
        if(tcVersion.isNullOrEmpty()){
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionLabel).visibility = View.GONE
        }else{
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionLabel).text = context?.getString(R.string.terms_dialog_version , tcVersion)
        }

        if(tcVersionLang.isNullOrEmpty()){
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionLangLabel).visibility = View.GONE
        }else{
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionLangLabel).text = tcVersionLang
        }

        if(tcVersionDate.isNullOrEmpty()){
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionDateLabel).visibility = View.GONE
        }else{
            // The stored date is parsed with the year-month-day pattern and reformatted with the
            // day/month/year pattern; SimpleDateFormat.parse throws ParseException if the text
            // does not begin with a date in that pattern.
            dialogView.findViewById<CLMLabel>(R.id.acceptedVersionDateLabel).text = context?.getString(R.string.terms_dialog_version_date ,
                SimpleDateFormat("yyyy-MM-dd")
                    .parse(tcVersionDate).ToFormat("dd/MM/yyyy"))
        }



        // JavaScript is turned off before the page loads, so scripts in the supplied HTML do not
        // run.
        dialogView.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = false
        // With a null base URL the HTML is loaded as inline data, and null content becomes an
        // empty string, giving a blank page rather than a crash.
        dialogView.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, content.orEmpty(), "text/html", "UTF-8", null)
    }

    private fun initBottomButton() {
        // The accept handler is attached only when this flag is set, so without it nothing in this
        // class can call onAcceptClicked.
        if (bottomButtonVisible) {
            dialogView.findViewById<LinearLayout>(R.id.bottomView).visibility = View.VISIBLE
            dialogView.findViewById<CLMButton>(R.id.acceptButton).setOnDebouncedClickListener {
                // The listener is notified before closeDialog dismisses the dialog, so it runs
                // while the dialog is still attached.
                listener?.onAcceptClicked()
                closeDialog()
            }
        }
    }

    private fun closeDialog() {
        // Safe calls let a dialog with no context still dismiss, just without logging the hide
        // event.
        context?.injector()?.instance<ClmAnalytics>()?.logScreenHideEvent(TelmedexAnalyticsItemId.TermsAndConditionsDialog::class.simpleName)
        dismiss()
    }

}
