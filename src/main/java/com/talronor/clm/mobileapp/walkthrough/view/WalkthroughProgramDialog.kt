/*
 * Shows a full-screen single-choice list of programs as radio buttons, built from the list,
 * selected id and listener that getInstance sets on a new instance. getLayout adds one button per
 * program in list order and pre-checks the one matching the selection. On Done it maps the checked
 * button back to its program by its position in the group and passes that program to the listener.
 * An empty list shows an error image instead, and Done then only closes the dialog.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.talronor.clm.mobileapp.core.data.model.Program
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.walkthrough.R
import com.github.salomonbrys.kodein.instance

class WalkthroughProgramDialog : CLMDialog() {

    lateinit var rootView: View

    companion object {
        val PROGRAM_LIST = "PROGRAM_LIST"

        fun getInstance(
                programList: List<Program>,
                selectedProgramId: Long?,
                listener: Listener
        ) = WalkthroughProgramDialog()
                .apply {
                    // The list, selection and listener are set on the instance directly and are
                    // not passed as fragment arguments, so a recreated copy closes in onCreate.
                    this.programList = programList
                    this.selectedProgramId = selectedProgramId
                    this.listener = listener
                }
    }

    interface Listener {
        fun showSelectedProgram(program: Program)
    }

    var selectedProgramId: Long? = null
    /**
     * The Done handler indexes this list by the checked button's child position. That position
     * matches only because buttons are added in this list's order.
     */
    var programList: List<Program> = mutableListOf()
    var listener: Listener? = null

    override val isFullScreen get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has an empty list and no
        // listener, so it would show the empty-list error and lose the choice: it closes instead.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {
        rootView = activity?.layoutInflater?.inflate(R.layout.dialog_walkthrough_dict,null)!!

        val resolver: CLMResourcesResolver = injector(context!!).instance()

        rootView.findViewById<View>(R.id.dialogCancelButton).setOnClickListener {
            dismiss()
        }

        val title: CLMLabel = rootView.findViewById(R.id.dialogName)
        title.text = activity?.getString(R.string.labels_walkthrough_walkthrough_chooseProgram)
        val submitButton: CLMButton = rootView.findViewById(R.id.dialogDoneButton)
        submitButton.text = activity?.getString(R.string.labels_walkthrough_walkthrough_setProgram)

        // With no programs, the radio group is hidden and Done just dismisses without calling the
        // listener.
        if (programList.isEmpty()) {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.VISIBLE
            rootView.findViewById<RadioGroup>(R.id.dialogGroup).visibility = View.GONE
            rootView.findViewById<CLMButton>(R.id.dialogDoneButton).setOnClickListener { dismiss() }
            return rootView
        } else {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.GONE
            rootView.findViewById<RadioGroup>(R.id.dialogGroup).visibility = View.VISIBLE
        }

        // Each row is 48 dp tall, converted to pixels. The 16 top and bottom margins below are
        // passed to setMargins as pixels.
        val height = CLMResourcesResolver.convertDpToPx(48, context!!)

        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            height)
        layoutParams.setMargins(0, 16, 0, 16)

        programList.forEach { cur ->
            val dict = RadioButton(context!!).apply {
                setTextColor(resolver.resolveColor(R.string.styles_color_onSurface))
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                setLayoutParams(layoutParams)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_medium))
                resolver.setCLMFontOnText(R.string.styles_font_header_2, this)
                // Falls back to the program code when the name is null or empty.
                text = if (!cur.name.isNullOrEmpty()) cur.name else cur.code
            }

            // Must come before check(dict.id) below, because the button only has a usable id once
            // it is in the group.
            rootView.findViewById<RadioGroup>(R.id.dialogGroup).addView(dict)


            // With selectedProgramId null, only the id -1 entry is checked. With selectedProgramId
            // 7, only the program with id 7 is checked. If nothing matches, no button is checked.
            if (selectedProgramId == null && cur.id == -1L) {
                rootView.findViewById<RadioGroup>(R.id.dialogGroup).check(dict.id)
            } else {
                val curId = cur.id
                if (selectedProgramId != null && curId == selectedProgramId) {
                    rootView.findViewById<RadioGroup>(R.id.dialogGroup).check(dict.id)
                }
            }
        }

        rootView.findViewById<CLMButton>(R.id.dialogDoneButton)
            .setOnClickListener {
                // checkedRadioButtonId is -1 when nothing is checked. In that case Done closes
                // without notifying the listener.
                val index = rootView.findViewById<RadioGroup>(R.id.dialogGroup).checkedRadioButtonId
                if (index != -1) {
                    // If the third button is checked, indexOfChild gives 2, so programList[2] is
                    // sent to the listener.
                    listener?.showSelectedProgram(
                        programList[rootView.findViewById<RadioGroup>(R.id.dialogGroup)
                                .indexOfChild(rootView.findViewById(index))]
                    )
                }
                dismiss()
            }

        return rootView
    }
}
