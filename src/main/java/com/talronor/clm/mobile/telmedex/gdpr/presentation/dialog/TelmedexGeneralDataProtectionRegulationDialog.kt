/*
 * Full-screen dialog that shows HTML content in a WebView. getInstance puts the content, the
 * bottom-button flag and the RTL flag into the fragment arguments, and onCreate reads them back.
 * getLayout then inflates the view, logs a screen-show event and sets up the toolbar, the content
 * and the optional accept button, in that order. Both the toolbar icon and the accept button go
 * through closeDialog, which logs the matching hide event before dismissing.
 */
package com.talronor.clm.mobile.telmedex.gdpr.presentation.dialog

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance

class TelmedexGeneralDataProtectionRegulationDialog : CLMDialog() {

    private lateinit var listener: TelmedexGeneralDataProtectionRegulationContract.TelmedexGeneralDataProtectionRegulationListener
    /**
     * Assigned inside getLayout, and every init helper below looks up its views through it. The
     * helpers can only run after that assignment.
     */
    private lateinit var dialogView: View

    private var content: String? = null
    private var bottomButtonVisible: Boolean = false
    private var isRtl: Boolean = false
    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read back from the arguments, so a copy the system recreates (rotation, restored
        // process) shows the same page.
        content = arguments?.getString(BUNDLE_CONTENT)
        // A missing arguments bundle or a missing key leaves the flag false.
        bottomButtonVisible = arguments?.getBoolean(BUNDLE_BOTTOM_BUTTON_VISIBLE) ?: false
        isRtl = arguments?.getBoolean(BUNDLE_IS_RTL) ?: false
    }

    override fun getLayout(): View {
        activity?.layoutInflater?.inflate(
            R.layout.dialog_general_data_protection_regulation_telmedex,
            null
        )?.apply {
            context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.GeneralDataProtectionRegulationDialog::class.java.simpleName)
            // Set before the init calls, because they dereference dialogView.
            dialogView = this
            initToolbar()
            initContent()
            initBottomButton()
        }

        return dialogView
    }

    private fun initToolbar() {
        dialogView.findViewById<CLMToolbarBig>(R.id.gdprToolbar).apply {
            setState(ToolbarContract.State.DEFAULT)
            setTitle(context.getString(R.string.labels_cma_gdpr))
            onLeftIconClick = { closeDialog() }
            setLeftCustomIcon()
            hideBackgroundImage()
        }
    }

    private fun initContent() {
        // prepareContent replaces content with the wrapped page. It must run before the load so
        // the WebView receives the full HTML document, not the bare fragment.
        prepareContent()
        // The base URL and history URL are null, and the data is loaded as text/html in utf-8.
        dialogView.findViewById<WebView>(R.id.webViewContent)
            .loadDataWithBaseURL(null, content.orEmpty(), "text/html", "utf-8", null)
    }

    private fun prepareContent() {
        // The dir attribute follows isRtl: true gives dir="rtl", false gives dir="ltr". The
        // viewport pins the scale to 1.0 at device width, so the page cannot be zoomed.
        content = """<html dir="${if (isRtl) "rtl" else "ltr"}">
 <head>
 <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0">
 </head>
 <body>
 $content
 </body>
 </html>"""
    }

    private fun initBottomButton() {
        // When the flag is false, nothing here runs and bottomView keeps whatever visibility the
        // layout gives it.
        if (bottomButtonVisible) {
            with(dialogView) {
                findViewById<LinearLayout>(R.id.bottomView).visibility = View.VISIBLE
                findViewById<CLMButton>(R.id.acceptButton).apply {
                    // Accepting simply closes the dialog, through the same path as the toolbar
                    // icon.
                    setOnDebouncedClickListener { closeDialog() }
                }
            }
        }
    }

    private fun closeDialog() {
        // Uses the same screen name as the show event in getLayout. The safe calls skip logging
        // when the fragment has no context.
        context?.injector()?.instance<ClmAnalytics>()?.logScreenHideEvent(TelmedexAnalyticsItemId.GeneralDataProtectionRegulationDialog::class.java.simpleName)
        dismiss()
    }

    companion object {
        /**
         * Inside the companion, javaClass is the companion's own class, so each key is that
         * canonical name followed by a suffix.
         */
        val BUNDLE_CONTENT: String = javaClass.canonicalName + "CONTENT"
        val BUNDLE_BOTTOM_BUTTON_VISIBLE: String = javaClass.canonicalName + "BOTTOM_BUTTON_VISIBLE"
        val BUNDLE_IS_RTL: String = javaClass.canonicalName + "IS_RTL"

        fun getInstance(
            listener: TelmedexGeneralDataProtectionRegulationContract.TelmedexGeneralDataProtectionRegulationListener,
            content: String,
            bottomButtonVisible: Boolean = false,
            isRtl: Boolean = false
        ): TelmedexGeneralDataProtectionRegulationDialog {

            val dialog = TelmedexGeneralDataProtectionRegulationDialog()
            // The listener is stored only on this instance, not in the bundle.
            dialog.listener = listener
            val bundle = Bundle()
            bundle.putString(BUNDLE_CONTENT, content)
            bundle.putBoolean(BUNDLE_BOTTOM_BUTTON_VISIBLE, bottomButtonVisible)
            bundle.putBoolean(BUNDLE_IS_RTL, isRtl)
            dialog.arguments = bundle
            return dialog
        }
    }
}
