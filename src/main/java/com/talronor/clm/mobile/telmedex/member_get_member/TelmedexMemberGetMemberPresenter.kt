/*
 * Wires the member-get-member screen's buttons to Android actions. The send button opens a share
 * chooser with the view model's invitation message. The copy button puts the state's invitation
 * code on the clipboard and shows a toast. Each state change goes straight to the screen's render,
 * ON_START logs an analytics view, and retryGetData asks the view model to regenerate the code and
 * reload parameters.
 */
package com.talronor.clm.mobile.telmedex.member_get_member

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewModel
import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexMemberGetMemberPresenter(
    private val view: TelmedexMemberGetMemberScreen,
    viewModel: TelmedexMemberGetMemberViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
): BasePresenter<TelmedexMemberGetMemberViewState, TelmedexMemberGetMemberViewModel>(
    viewModel,
    uiEventHandler
), TelmedexMemberGetMemberContract.TelmedexMemberGetMemberPresenter {

    /**
     * Subscribes in the constructor, so the screen's button streams must exist before the
     * presenter is built; adding to disposables ties each subscription's lifetime to the base
     * presenter's disposal.
     */
    init {
        view.buttonSendInvitationPressed().subscribe { sendInvitationMessage() }.addTo(disposables)
        view.buttonCopyPressed().subscribe { copyToClipboard() }.addTo(disposables)
    }

    /**
     * Fires on every ON_START, so returning to the screen logs another view, using the pair's
     * first and second as the two arguments.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.MEMBER_GET_MEMBER.first,
            TelmedexGoogleAnalyticsClassName.MEMBER_GET_MEMBER.second
        )
    }

    override fun onViewStateChanged(state: TelmedexMemberGetMemberViewState) {
        view.render(state)
    }

    /**
     * Reads invitationMessage at press time, so it shares whatever the view model holds at that
     * moment.
     */
    private fun sendInvitationMessage() {
        val context = view.getContext()
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, viewModel.invitationMessage)
            type = "text/plain"
        }
        // The empty chooser title leaves the picker without a heading, and the user chooses the
        // target app each time.
        context.startActivity(Intent.createChooser(intent, ""))
    }

    private fun copyToClipboard() {
        // A null or empty code makes the press do nothing at all, not even a toast.
        if(!viewModel.state.invitationCode.isNullOrEmpty()) {
            val clipboard: ClipboardManager? =
                ContextCompat.getSystemService(view.getContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("textToCopy", viewModel.state.invitationCode)
            // The clipboard service may be null, and in that case the copy is skipped but the
            // toast below still appears.
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(
                view.getContext(),
                view.getContext().getString(R.string.member_get_member_text_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Both calls run back to back without waiting, so generation and parameter loading proceed
     * independently.
     */
    override fun retryGetData() {
        viewModel.generateMessageAndInvitationCode()
        viewModel.getParameters()
    }
}
