/*
 * Shows a bottom sheet for a household invitation the user sent, offering to remove it or cancel,
 * and reports a removal through OnSentInvitationListener. getInstance stores the listener and
 * customer id in fields, and onCreate closes a copy that lacks them. onCreateView inflates the
 * layout, logs a screen-show event and wires both buttons. Each button ends in closeDialog, which
 * logs the screen-hide event and dismisses. Cancel logs no separate click event here.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.invite.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SentInvitationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null for a sheet the system recreates, and the remove click uses a safe call, so nothing is
     * reported in that case.
     */
    private var listener: OnSentInvitationListener? = null

    /**
     * Passed as it is to onRemoveInvitationClicked, and stays 0L without getInstance.
     */
    private var customerId: Long = 0L

    private lateinit var dialogView: View

    companion object {
        /**
         * Values live only in fields, not in arguments. Without this factory (the system
         * recreating the sheet) the listener stays null and the id 0L, so it closes in onCreate.
         */
        fun getInstance(
            listener: OnSentInvitationListener,
            customerId: Long
        ): SentInvitationBottomSheetDialogFragment {
            return SentInvitationBottomSheetDialogFragment().apply {
                this.listener = listener
                this.customerId = customerId
            }
        }
    }

    interface OnSentInvitationListener {
        fun onRemoveInvitationClicked(id: Long)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener remove would only close the sheet and the choice would be lost,
        // so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialogView must be assigned here before initButton and initCancelButton read it through
        // findViewById.
        dialogView = inflater.inflate(
            R.layout.dialog_bottom_household_sent_invitation,
            container,
            false
        )

        dialogView.context.injector().instance<ClmAnalytics>().logScreenShowEvent(
            TelmedexAnalyticsItemId.BottomFamilySentInvitationDialog::class.simpleName
        )
        initButton()
        initCancelButton()
        return dialogView
    }

    private fun initButton() {
        dialogView.findViewById<CLMButton>(R.id.removeInvitation).setOnDebouncedClickListener {
            // The callback runs before closeDialog, so the listener hears of the removal while the
            // sheet is still attached.
            listener?.onRemoveInvitationClicked(customerId)
            closeDialog()
        }
    }

    private fun initCancelButton() {
        dialogView.findViewById<CLMButton>(R.id.cancelButton).setOnDebouncedClickListener {
            // Cancel reports nothing to the listener: it only logs the hide event and dismisses.
            closeDialog()
        }
    }

    /**
     * The hide event is skipped when context is null because the fragment is detached, but dismiss
     * still runs.
     */
    private fun closeDialog() {
        context?.let {
            it.injector().instance<ClmAnalytics>().logScreenHideEvent(
                TelmedexAnalyticsItemId.BottomFamilySentInvitationDialog::class.simpleName
            )
        }
        dismiss()
    }

}
