/*
 * Shows a full-screen dialog after too many wrong one-time-password attempts, offering to try
 * again, request a new code, or close. The listener is given only through getInstance, which also
 * uses it for back presses. Each choice reports to the listener first and then goes through
 * closeDialog, which logs the hide event matching the show event logged when the layout is built.
 * showProgress reveals a progress bar on the shown view.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance

class TelmedexOtpExceededAttemptsDialog : CLMDialog(),
    TelmedexOneTimePasswordContract.TelmedexOneTimePasswordErrorListener {
    override val isFullScreen: Boolean = true
    private lateinit var dialogView: View
    /**
     * Set only by getInstance; an instance made any other way keeps null here and is dismissed in
     * onCreate.
     */
    private var listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so try again
        // and generate new code would only close it: it closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        dialogView = activity?.layoutInflater?.inflate(
            R.layout.dialog_one_time_password_exceeded_code_telmedex,
            null
        ) ?: return dialogView

        // Logged each time the layout is built; closeDialog logs the matching hide event under the
        // same name.
        dialogView.context.injector().instance<ClmAnalytics>()
            .logScreenShowEvent(TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName)

        initToolbar()
        initTryAgainButton()
        initGenerateNewCodeButton()

        return dialogView
    }

    override fun onError(throwable: Throwable) {}

    private fun initToolbar() {
        val toolbar = dialogView.findViewById<CLMToolbar>(R.id.wrong_code_toolbar)
        toolbar.setState(ToolbarContract.State.DEFAULT)
        // The back-arrow icon closes rather than navigates: it reports onCloseDialogClicked, then
        // closes with the hide event logged.
        toolbar.onLeftIconClick = {
            listener?.onCloseDialogClicked()
            closeDialog()
        }
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back))
    }

    private fun initTryAgainButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.wrong_code_try_again_button)
        // The listener is notified before dismissing.
        button.setOnDebouncedClickListener {
            listener?.onTryAgainClicked()
            closeDialog()
        }
    }

    private fun initGenerateNewCodeButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.wrong_code_generate_new_code_button)
        button.setOnDebouncedClickListener {
            listener?.onGenerateNewCodeClicked()
            closeDialog()
        }
    }

    override fun closeDialog() {
        // Without an attached context the hide event is skipped, but the dialog is still
        // dismissed.
        context?.let {
            it.injector().instance<ClmAnalytics>()
                .logScreenHideEvent(TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName)
        }
        dismiss()
    }

    fun showProgress() {
        // Because of view!!, call this only while the fragment's view exists; before creation or
        // after destruction it throws a NullPointerException.
        view!!.findViewById<ProgressBar>(R.id.wrong_code_progress).visibility = View.VISIBLE
    }

    companion object {
        fun getInstance(listener: TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener) =
            TelmedexOtpExceededAttemptsDialog().apply {
                this.listener = listener
                // The same object handles back presses, so the listener passed in must also fit
                // the onBackPressedListener type.
                this.onBackPressedListener = listener
            }
    }
}
