/*
 * Shows a full-screen notice that too many verification attempts were made, with a back icon in
 * the toolbar and an OK button as its only exits. getInstance sets the listener and the back-press
 * listener on the new instance. getLayout inflates the layout, logs the screen-show event and
 * wires the toolbar and the button against the stored view. Both exits go through closeDialog,
 * which logs the hide event before dismissing. They differ in order: the back icon calls
 * onCloseDialogClicked before closing, while OK closes first and then calls onOkClicked.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance

class TelmedexOtpTooManyVerificationDialog : CLMDialog() {

    /**
     * Assigned in getLayout before initToolbar and initOkButton, both of which look up their views
     * in it.
     */
    private lateinit var dialogView: View
    private var listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener? = null

    override val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so OK and
        // close would be lost: it closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        activity?.layoutInflater?.let {
            it.inflate(R.layout.dialog_one_time_password_too_many_verification_telmedex, null)?.let { view ->
                view.context.injector().instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName)
                dialogView = view
                initToolbar()
                initOkButton()
            }
        }
        return dialogView
    }

    private fun initToolbar() {
        val toolbar = dialogView.findViewById<CLMToolbar>(R.id.too_many_verification_toolbar)
        toolbar.setState(ToolbarContract.State.DEFAULT)
        toolbar.onLeftIconClick = {
            listener?.onCloseDialogClicked()
            closeDialog()
        }
        // The icon is loaded through the toolbar's own context from this module's drawables.
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back))
    }

    private fun initOkButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.too_many_verification_button)
        button.setOnDebouncedClickListener {
            closeDialog()
            listener?.onOkClicked()
        }
    }

    private fun closeDialog() {
        // The hide event is logged before dismiss, the reverse of the verified dialog's order, and
        // the safe calls skip it when no context is attached.
        context?.injector()?.instance<ClmAnalytics>()?.logScreenHideEvent(TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName)
        dismiss()
    }

    companion object {
        fun getInstance(
            listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener,
        ): TelmedexOtpTooManyVerificationDialog {
            return TelmedexOtpTooManyVerificationDialog().also {
                // The same object serves as the button listener and the back-press listener, so it
                // must implement both types.
                it.listener = listener
                it.onBackPressedListener = listener
            }
        }
    }

}
