/*
 * Shows a bottom sheet for a household invitation received from one customer and passes an accept
 * or reject choice back through OnReceivedInvitationListener. getInstance stores the listener and
 * id in fields, and onCreate closes any copy built without them. onCreateView inflates the layout,
 * logs a screen-show event and wires the three buttons. Each button ends in closeDialog, which
 * logs the screen-hide event and dismisses. Swiping the sheet away or pressing back does not pass
 * through closeDialog.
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

class ReceivedInvitationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Nullable because a sheet recreated by the system never receives one, so each click calls it
     * with a safe call.
     */
    private var listener: OnReceivedInvitationListener? = null

    /**
     * Passed unchanged to whichever callback fires, and stays 0L unless getInstance set it.
     */
    private var customerId: Long = 0L

    /**
     * Assigned in onCreateView before initButtons runs, so the init functions must not be called
     * any earlier.
     */
    private lateinit var dialogView: View

    companion object {
        /**
         * The listener and id live only in fields set here, not in arguments. An instance made any
         * other way (the system recreating the sheet) has a null listener and id 0L, so it closes
         * in onCreate.
         */
        fun getInstance(
            listener: OnReceivedInvitationListener,
            customerId: Long
        ): ReceivedInvitationBottomSheetDialogFragment {
            return ReceivedInvitationBottomSheetDialogFragment().apply {
                this.listener = listener
                this.customerId = customerId
            }
        }
    }

    /**
     * Each callback receives the customerId that was given to getInstance.
     */
    interface OnReceivedInvitationListener {
        fun onAcceptInvitationClicked(id: Long)
        fun onRejectInvitationClicked(id: Long)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener accept and reject would only close the sheet and the choice would
        // be lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself, and
        // attaching it here would add it twice.
        dialogView = inflater.inflate(
            R.layout.dialog_bottom_household_received_invitation,
            container,
            false
        )

        // The screen name is the simple class name BottomFamilyReceivedInvitationDialog, and
        // closeDialog logs the matching hide event under the same name.
        dialogView.context.injector().instance<ClmAnalytics>().logScreenShowEvent(
            TelmedexAnalyticsItemId.BottomFamilyReceivedInvitationDialog::class.simpleName
        )
        initButtons()
        return dialogView
    }

    private fun initButtons() {
        initAcceptButton()
        initRejectButton()
        initCancelButton()
    }

    private fun initAcceptButton() {
        dialogView.findViewById<CLMButton>(R.id.acceptInvitation).setOnDebouncedClickListener {
            // The listener runs before closeDialog, while the sheet is still attached.
            listener?.onAcceptInvitationClicked(customerId)
            closeDialog()
        }
    }

    private fun initRejectButton() {
        dialogView.findViewById<CLMButton>(R.id.rejectInvitation).setOnDebouncedClickListener {
            listener?.onRejectInvitationClicked(customerId)
            closeDialog()
        }
    }

    private fun initCancelButton() {
        dialogView.findViewById<CLMButton>(R.id.cancelButton).setOnDebouncedClickListener {
            // context is null once the fragment is detached, and then the click event is skipped,
            // but closeDialog still runs. The logged name is, for example,
            // "BottomFamilyReceivedInvitationDialog.cancelButton".
            context?.let {
                it.injector().instance<ClmAnalytics>().logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.BottomFamilyReceivedInvitationDialog::class.simpleName}.cancelButton"
                )
            }
            closeDialog()
        }
    }

    /**
     * Shared by all three buttons. The hide event is logged only when a context is present, but
     * dismiss runs either way.
     */
    private fun closeDialog() {
        context?.let {
            it.injector().instance<ClmAnalytics>().logScreenHideEvent(
                TelmedexAnalyticsItemId.BottomFamilyReceivedInvitationDialog::class.simpleName
            )
        }
        dismiss()
    }

}
