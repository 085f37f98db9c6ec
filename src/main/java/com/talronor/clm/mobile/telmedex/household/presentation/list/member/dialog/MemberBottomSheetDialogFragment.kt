/*
 * Shows a bottom sheet of actions for one household member and reports the chosen action to a
 * listener, together with that member's customer id. getInstance creates the fragment and fills in
 * its listener, id and child flag. onCreateView inflates the layout, logs a screen-show event and
 * wires the buttons through initButtons. Each button ends in closeDialog, which logs a screen-hide
 * event and then dismisses the sheet.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.member.dialog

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

/**
 * The fields below are set only by getInstance, not from arguments. If the system recreates this
 * fragment, they revert to defaults (no listener, id 0, not a child), so it closes in onCreate.
 */
class MemberBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var dialogView: View
    private var listener: MemberOptionsListener? = null
    /**
     * Passed unchanged to whichever listener callback fires; it stays 0 only when getInstance was
     * not used.
     */
    private var customerId: Long = 0
    private var isChild: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener both options would only close the sheet and the choice would be
        // lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(R.layout.dialog_bottom_household_member, container, false)

        // Reaches the injector through the inflated view's context, so the show event is logged
        // each time the view is built.
        dialogView.context.injector().instance<ClmAnalytics>()
            .logScreenShowEvent(TelmedexAnalyticsItemId.BottomFamilyMemberDialog::class.simpleName)

        initButtons()

        return dialogView
    }

    private fun initButtons() {
        dialogView.findViewById<CLMButton>(R.id.makeAheadInvitation).apply {
            // Only the make-ahead option depends on the child flag; the remove and cancel buttons
            // are shown for every member.
            visibility = if (isChild) View.GONE else View.VISIBLE
            setOnDebouncedClickListener {
                // The listener is called before the sheet closes; if the listener is null, the tap
                // only closes the sheet.
                listener?.onMakeAheadOfFamilyClicked(customerId)
                closeDialog()
            }
        }

        dialogView.findViewById<CLMButton>(R.id.removeFromFamily).setOnDebouncedClickListener {
            listener?.onRemoveFromFamilyClicked(customerId)
            closeDialog()
        }

        dialogView.findViewById<CLMButton>(R.id.cancelButton).setOnDebouncedClickListener {
            // Only cancel logs a click event, named with a ".cancelButton" suffix; the other two
            // buttons log just the hide event from closeDialog.
            context?.injector()?.instance<ClmAnalytics>()?.logButtonClickEvent(
                TelmedexAnalyticsItemId.BottomFamilyMemberDialog::class.simpleName + ".cancelButton"
            )
            closeDialog()
        }
    }

    interface MemberOptionsListener {
        fun onMakeAheadOfFamilyClicked(customerId: Long)
        fun onRemoveFromFamilyClicked(customerId: Long)
    }

    private fun closeDialog() {
        // If the fragment has no context, the safe calls skip the hide event, but dismiss still
        // runs.
        context?.injector()?.instance<ClmAnalytics>()
            ?.logScreenHideEvent(TelmedexAnalyticsItemId.BottomFamilyMemberDialog::class.simpleName)

        dismiss()
    }

    override fun getTheme(): Int {
        // Gives the sheet its own dialog style instead of the default bottom sheet theme.
        return R.style.BottomSheetDialogTheme
    }

    companion object {
        /**
         * Callers should use this instead of the constructor, because a bare instance has no
         * listener and closes itself in onCreate.
         */
        fun getInstance(
            listener: MemberOptionsListener,
            customerId: Long,
            isChild: Boolean,
        ): MemberBottomSheetDialogFragment {
            return MemberBottomSheetDialogFragment().apply {
                this.listener = listener
                this.customerId = customerId
                this.isChild = isChild
            }
        }
    }

}
