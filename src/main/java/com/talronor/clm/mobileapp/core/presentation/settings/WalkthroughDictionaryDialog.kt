/*
 * Shows a full-screen list of dictionaries as radio buttons and hands the one the user picks to a
 * listener. getInstance must build the dialog, because it is the only place that sorts the list by
 * order and sets the preselected code and the listener. getLayout then adds one radio button per
 * entry in that sorted order and checks the preselected one. The Done click maps the checked
 * button back to its entry by its child index. An empty list shows an error image, and Done then
 * just closes the dialog.
 */
package com.talronor.clm.mobileapp.core.presentation.settings

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

class WalkthroughDictionaryDialog : CLMDialog() {

    /**
     * Must stay in the order the buttons were added, because the Done click indexes it by child
     * position.
     */
    var mList: List<Dictionary> = mutableListOf()
    /**
     * Null means the entry whose order is 0 is checked; otherwise the entry with this code is
     * checked.
     */
    var selectedDictCode: String? = null
    /**
     * Assigned in getLayout and read again by the Done click to look up the checked button.
     */
    lateinit var rootView: View
    var listener: Listener? = null
    interface Listener {
        fun setSelectedDictionary(dict: Dictionary)
    }

    override val isFullScreen: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has an empty list and no
        // listener, so it would show the empty-list error and lose the choice: it closes instead.
        if (listener == null) dismiss()
    }

    companion object {
        /**
         * The only place that fills the fields; for example, entries with orders 2, 0 and 1 are
         * stored as 0, 1, 2, which is also the order the buttons are shown.
         */
        fun getInstance(
            mList: List<Dictionary>,
            selectedDictCode: String?,
            listener: Listener
        ): WalkthroughDictionaryDialog {
            val result = WalkthroughDictionaryDialog()
            result.mList = mList.sortedWith(compareBy { it.order })
            result.selectedDictCode = selectedDictCode
            result.listener = listener
            return result
        }
    }

    override fun getLayout(): View {
        // activity!! throws if the dialog is not attached to an activity when its layout is built.
        rootView = activity!!.layoutInflater.inflate(R.layout.dialog_walkthrough_dict, null)

        val context = requireContext()
        val resourceResolver: CLMResourcesResolver = injector(context).instance()

        val closeButton = rootView.findViewById<ImageView>(R.id.dialogCancelButton)

        closeButton.setOnClickListener { dismiss() }

        val title = rootView.findViewById<CLMLabel>(R.id.dialogName)
        title.text = activity?.getString(R.string.labels_cma_core_action_choose_language)

        val doneButton = rootView.findViewById<CLMButton>(R.id.dialogDoneButton)
        doneButton.text = activity?.getString(R.string.labels_cma_core_action_set_language) ?: null

        val radioGroup = rootView.findViewById<RadioGroup>(R.id.dialogGroup)

        if (mList.isEmpty()) {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.VISIBLE
            radioGroup.visibility = View.GONE
            val dialogDoneButton = rootView.findViewById<CLMButton>(R.id.dialogDoneButton)
            dialogDoneButton.setOnClickListener { dismiss() }
            return rootView
        } else {
            rootView.findViewById<CLMTintableImageView>(R.id.emptyListError).visibility = View.GONE
            radioGroup.visibility = View.VISIBLE
        }

        // The height becomes pixels for this device, but setMargins takes raw pixels, so the 16
        // top and bottom margins are not scaled.
        val height = CLMResourcesResolver.convertDpToPx(48, context)
        // One params object is shared by every button.
        val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, height)
        params.setMargins(0, 16, 0, 16)

        for (it in mList) {
            val radioButton = RadioButton(requireContext())
            radioButton.setTextColor(resourceResolver.resolveColor(R.string.styles_color_onSurface))
            radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
            radioButton.layoutParams = params
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.font_medium))
            resourceResolver.setCLMFontOnText(R.string.styles_font_header_2, radioButton)
            radioButton.text = it.value
            radioGroup.addView(radioButton)
            // If no code is given and no entry has order 0, or the code matches no entry, nothing
            // is checked and Done closes without calling the listener.
            if (selectedDictCode == null && it.order == 0) {
                // RadioGroup gives a generated id to a child added without one, so the id is
                // usable here right after addView.
                radioGroup.check(radioButton.id)
            } else if (it.code == selectedDictCode) {
                radioGroup.check(radioButton.id)
            }
        }
        doneButton.setOnClickListener {
            val radioButtonID = radioGroup.checkedRadioButtonId
            // -1 is RadioGroup's value for no checked button.
            if (radioButtonID != -1){
                val radioButton = rootView.findViewById<RadioButton>(radioButtonID)
                // Buttons were added in list order, so the child index matches the position in mList
                listener?.setSelectedDictionary(mList[radioGroup.indexOfChild(radioButton)])
                dismiss()
            } else {
                dismiss()
            }
        }

        return rootView
    }
}
