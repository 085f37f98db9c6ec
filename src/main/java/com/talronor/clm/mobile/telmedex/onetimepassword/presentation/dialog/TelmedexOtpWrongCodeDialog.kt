/*
 * Shows a full-screen dialog after a wrong one-time code, with the attempt count and three ways
 * out: back, try again, or generate a new code. It must be built through getInstance so the
 * listener and attempt are set before onCreate runs. getLayout inflates the view, logs a
 * screen-show event and wires the toolbar and both buttons. Each of these calls its listener
 * method first and then closeDialog, which logs the matching hide event before dismissing.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordErrorListener
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance

class TelmedexOtpWrongCodeDialog : CLMDialog(), TelmedexOneTimePasswordErrorListener {

    private lateinit var dialogView: View
    private var listener: TelmedexOneTimePasswordListener? = null
    /**
     * Filled into the attempts label; stays 0 when getInstance is called without it.
     */
    private var attempt: Int = 0

    companion object {
        /**
         * The same listener receives both button actions and back presses, so back navigation and
         * taps reach one object.
         */
        fun getInstance(listener: TelmedexOneTimePasswordListener, attempt: Int = 0) =
                TelmedexOtpWrongCodeDialog().apply {
                    this.listener = listener
                    onBackPressedListener = listener
                    this.attempt = attempt
                }
    }

    override val isFullScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener and attempt 0,
        // so try again and generate new code would only close it: it closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        // dialogView is assigned only inside this block, so an attached activity is needed here:
        // the return below reads the lateinit field, which throws if it was never set.
        activity?.layoutInflater?.inflate(R.layout.dialog_one_time_password_wrong_code_telmedex, null)?.let {
            injector(it.context).instance<ClmAnalytics>().logScreenShowEvent(TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName)
            dialogView = it
            // The init helpers all read dialogView, so it must be assigned before they run.
            initToolbar()
            initTryAgainButton()
            initGenerateNewCodeButton()
            // attempt is passed as the format argument of the label's string resource, so attempt
            // 2 puts 2 into the text.
            dialogView.findViewById<CLMLabel>(R.id.wrong_code_attempts).text = getString(R.string.labels_oneTimePassword_label_wrongCode_attempts, attempt)
        }
        return dialogView
    }

    private fun initToolbar() {
        val toolbar = dialogView.findViewById<CLMToolbar>(R.id.wrong_code_toolbar)
        toolbar.setState(ToolbarContract.State.DEFAULT)
        // Closing from the toolbar reports onCloseDialogClicked, then goes through closeDialog
        // like the buttons, so the hide event is logged here too.
        toolbar.onLeftIconClick = {
            listener?.onCloseDialogClicked()
            closeDialog()
        }
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back))
    }

    private fun initTryAgainButton() {
        dialogView.findViewById<CLMButton>(R.id.wrong_code_try_again_button).setOnDebouncedClickListener {
            // The listener is called before closeDialog, so it runs while the dialog is still
            // showing.
            listener?.onTryAgainClicked()
            closeDialog()
        }
    }

    private fun initGenerateNewCodeButton() {
        dialogView.findViewById<CLMButton>(R.id.wrong_code_generate_new_code_button).setOnDebouncedClickListener {
            listener?.onGenerateNewCodeClicked()
            closeDialog()
        }
    }

    override fun closeDialog() {
        // The hide event is logged only while a context is attached; dismiss runs either way.
        context?.let {
            injector(it).instance<ClmAnalytics>().logScreenHideEvent(TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName)
        }
        dismiss()
    }

    override fun onError(throwable: Throwable) {
        //do nothing, errors are not handled in this dialog
    }

    fun showProgress() {
        // Needs the dialog's view to exist, since view!! throws when it is null.
        view!!.findViewById<ProgressBar>(R.id.wrong_code_progress)?.visibility = View.VISIBLE
    }
}
