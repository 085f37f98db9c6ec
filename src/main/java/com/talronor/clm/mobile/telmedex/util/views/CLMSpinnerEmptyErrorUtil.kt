/*
 * Marks a CLMSpinner as invalid while it has no real choice. On open and on close it checks the
 * selection: if position 0 is selected it tints the spinner red and shows the error TextView, and
 * otherwise it restores the earlier tint and hides the text. Open and closed listeners already on
 * the spinner are kept and run after this check, so they must be set before this function is
 * called.
 */
package com.talronor.clm.mobile.telmedex.util.views

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner

fun setEmptyCLMSpinnerOnFocusedErrorBehavior(spinner: CLMSpinner, errorTextView: TextView) {
    // Read once here, so closing with a selection restores whatever tint the spinner had when this
    // function ran, which may be null.
    val originalColor = ViewCompat.getBackgroundTintList(spinner)
    val originalSpinnerOpenedListener = spinner.getOnSpinnerOpenedListener()
    val originalSpinnerClosedListener = spinner.getOnSpinnerClosedListener()

    // Opening can only show the error and never clears it; the error is cleared on close once a
    // real item is chosen.
    spinner.setOnSpinnerOpenedListener {
        if (noItemSelected(spinner)) {
            setErrorVisible(spinner, errorTextView)
        }

        if (originalSpinnerOpenedListener != null) {
            originalSpinnerOpenedListener()
        }
    }
    spinner.setOnSpinnerClosedListener {
        if (!noItemSelected(spinner)) {
            setErrorInvisible(spinner, originalColor, errorTextView)
        } else {
            setErrorVisible(spinner, errorTextView)
        }

        if (originalSpinnerClosedListener != null) {
            originalSpinnerClosedListener()
        }
    }
}

private fun setErrorVisible(clmSpinner: CLMSpinner, errorMessageTextView: TextView) {
    ViewCompat.setBackgroundTintList(clmSpinner, ColorStateList
        .valueOf(clmSpinner.context.resources.getColor(R.color.on_surface_red_color, clmSpinner.context.theme)))
    errorMessageTextView.visibility = View.VISIBLE
}

private fun setErrorInvisible(clmSpinner: CLMSpinner, originalColor: ColorStateList?, errorMessageTextView: TextView) {
    ViewCompat.setBackgroundTintList(clmSpinner, originalColor)
    errorMessageTextView.visibility = View.GONE
}

/**
 * Position 0 counts as no selection, even if the entry at that position is a real value.
 */
private fun noItemSelected(clmSpinner: CLMSpinner): Boolean {
    return clmSpinner.selectedItemPosition == 0
}
