/*
 * Shows a full-screen dialog with a toolbar and one radio button per given string, and reports the
 * chosen label through CheckListener. getInstance puts the options, title and preselected position
 * in the fragment arguments and keeps the listener as a plain field. onCreate closes any instance
 * without a listener, and getLayout reads the arguments back to build the view. Picking a button
 * hands its label to the listener and closes the dialog, so each instance reports at most one
 * choice.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.dialog

import android.os.Bundle
import android.view.View

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioButton
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioGroup
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView

class TelmedexTransactionDialog : CLMDialog() {

    companion object {
        /**
         * Inside the companion object javaClass is the companion's own class, so these keys start
         * with the canonical name of TelmedexTransactionDialog.Companion.
         */
        val BUNDLE_ARRAY = javaClass.canonicalName + "ARRAY"
        val BUNDLE_TITLE = javaClass.canonicalName + "TITLE"
        // The position key is built from TelmedexDialog's companion class name
        val BUNDLE_POSITION = TelmedexDialog.javaClass.canonicalName + "POSITION"

        /**
         * This factory is the only place shown that fills both the arguments and the listener.
         * Passing -1 as positionChecked leaves every button unchecked.
         */
        fun getInstance(
            title: String, positionChecked: Int, array: Array<String>,
            listener: CheckListener
        ): TelmedexTransactionDialog {
            val instance = TelmedexTransactionDialog()
            val args = Bundle()
            args.putStringArray(BUNDLE_ARRAY, array)
            args.putString(BUNDLE_TITLE, title)
            args.putInt(BUNDLE_POSITION, positionChecked)
            instance.arguments = args
            // The listener is kept only on this object and is not written to the Bundle.
            instance.listener = listener
           return instance
        }
    }

    override val isFullScreen: Boolean = true
    private lateinit var dialogView: View
    private var listener: CheckListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Array, title and position come back from the arguments, but a copy the system recreates
        // (rotation, restored process) has no listener and the option picked would be lost: it
        // closes instead.
        if (listener == null) dismiss()
    }

    /**
     * The view is built only when the dialog has an activity and inflation succeeds; otherwise
     * dialogView is never assigned, and reading it at the return throws.
     */
    override fun getLayout(): View {
        activity?.let { activity ->
            activity.layoutInflater?.let { inflater ->
                inflater.inflate(R.layout.dialog_radio_group, null)?.let { view ->
                    dialogView = view
                    // getInstance always puts the array, so the non-null assertion holds for
                    // dialogs made through it.
                    val array = arguments?.getStringArray(BUNDLE_ARRAY)!!
                    // A missing position key reads as 0, which preselects the first option.
                    val checkedButtonPosition = arguments?.getInt(BUNDLE_POSITION) ?: 0

                    dialogView.findViewById<CLMToolbar>(R.id.screen_transactions_filter_q8_toolbar)
                        .setTitle(arguments?.getString(BUNDLE_TITLE) ?: "")
                   dialogView.findViewById<CLMToolbar>(R.id.screen_transactions_filter_q8_toolbar).findViewById<CLMTintableImageView>(R.id.back).setOnClickListener { dismiss() }


                    // The button count comes from the array, so the labels set next match the
                    // buttons one to one: three strings give three buttons.
                    dialogView.findViewById<TelmedexRadioGroup>(R.id.radioGroup).initRadioButtons(
                        array.size, true, 0, true
                    )
                    dialogView.findViewById<TelmedexRadioGroup>(R.id.radioGroup).initLabels(array)

                    // -1 means no preselection; any other value is used as a button index.
                    if (checkedButtonPosition != -1) {
                        dialogView.findViewById<TelmedexRadioGroup>(R.id.radioGroup)
                            .setCheckedButton(checkedButtonPosition)
                    }

                    dialogView.findViewById<TelmedexRadioGroup>(R.id.radioGroup)
                        .listener = object : TelmedexRadioGroup.CheckedChangeListener {
                            override fun onCheckedChanged(radioButton: TelmedexRadioButton?) {


                                // The label is read back from the group rather than from
                                // radioButton, and it is sent before dismiss.
                                listener?.onCheckListener(
                                   dialogView.findViewById<TelmedexRadioGroup>(R.id.radioGroup).getCheckedButtonLabel()
                                )

                                dismiss()
                            }
                        }
                }
            }
        }

        return dialogView
    }

    interface CheckListener {
        fun onCheckListener(label: String?)
    }
}
