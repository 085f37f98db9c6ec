/*
 * A base DialogFragment that works in one of two modes, chosen by isFullScreen. In full-screen
 * mode the fragment's own dialog shows the view from getLayout, takes the FullScreenDialog style
 * in onCreate, is stretched to the screen in onStart and handles the back key itself. Otherwise it
 * builds an AlertDialog around getLayout, adds the title and buttons whose text hooks return
 * non-zero ids, and routes the buttons to submit, cancel and neutral. Subclasses change behaviour
 * only by overriding these open members.
 */
package com.talronor.clm.mobileapp.core.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.withDrawable

abstract class CLMDialog : DialogFragment() {

    /**
     * Set only on the alert path; it stays null in full-screen mode.
     */
    protected var alertDialog: AlertDialog? = null
    protected var onBackPressedListener: OnBackPressedListener? = null

    /**
     * Read in onCreate, onCreateDialog, onCreateView and onStart, which all expect the same
     * answer, since each one picks a mode from it.
     */
    open val isFullScreen: Boolean
        get() = false

    open val isRoundDialog: Boolean
        get() = false

    /**
     * For each of the four text hooks, 0 means the item is left out and any other value is used as
     * a string resource id.
     */
    @StringRes
    open fun dialogTitleText(): Int = 0

    @StringRes
    open fun dialogOkText(): Int = 0

    @StringRes
    open fun dialogCancelText(): Int = 0

    @StringRes
    open fun dialogNeutralText(): Int = 0

    /**
     * Called from onCreateView in full-screen mode and from prepareDialog otherwise, so it runs
     * once per dialog that gets built.
     */
    protected abstract fun getLayout(): View


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (isFullScreen) {
            super.onCreateDialog(savedInstanceState).also {
                // Returning true consumes the back key, so the listener is told and the dialog
                // closes without the default back handling running as well.
                it.setOnKeyListener { di, i, _ ->
                    if (i == KeyEvent.KEYCODE_BACK) {
                        onBackPressedListener?.onDialogBackPressed()
                        di.dismiss()
                        true
                    } else false
                }
            }
        } else {
            // The dialog is already shown here, so the rounded background and modifyDialog act on
            // a live window.
            alertDialog = prepareDialog().show()
            if (isRoundDialog) {
                alertDialog?.window?.setBackgroundDrawable(
                    context?.withDrawable(R.drawable.dialog_rounded_margin)
                )
            }
            modifyDialog()
            alertDialog!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // On the alert path the content goes in through the builder, so the fragment itself
        // supplies no view.
        return if (isFullScreen) getLayout()
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && isFullScreen) {
            // Sizing happens in onStart, once the dialog window exists.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        }
    }

    open fun modifyDialog() {

    }

    /**
     * Needs the fragment to be attached to an activity, because activity!! throws when it is null.
     */
    private fun prepareDialog(): AlertDialog.Builder {
        return AlertDialog.Builder(activity!!)
            .setView(getLayout())
            .setCancelable(isCancelable)
            .apply {
                if (dialogTitleText() != 0) {
                    this.setTitle(dialogTitleText())
                }
                if (dialogOkText() != 0) {
                    this.setPositiveButton(dialogOkText(), { _, _ -> submit() })
                }
                if (dialogCancelText() != 0) {
                    this.setNegativeButton(dialogCancelText(), { _, _ -> cancel() })
                }
                if (dialogNeutralText() != 0) {
                    this.setNeutralButton(dialogNeutralText(), { _, _ -> neutral() })
                }
            }

    }

    /**
     * Each button's default is just to close the dialog, and subclasses override these methods to
     * act first.
     */
    open fun submit() {
        this.dismiss()
    }

    open fun cancel() {
        this.dismiss()
    }

    open fun neutral(){
        this.dismiss()
    }

    interface Listener {
        fun onDialogAccepted()
    }

    interface OnBackPressedListener {
        fun onDialogBackPressed()
    }

}
