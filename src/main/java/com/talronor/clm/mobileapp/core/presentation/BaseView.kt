package com.talronor.clm.mobileapp.core.presentation

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.talronor.clm.mobileapp.core.Architecture
import com.google.android.material.snackbar.Snackbar

/**
 * Default snackbar and toast for screens.
 */
interface BaseView : Architecture.CustomView {

    override fun showSnackbar(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showSnackbar(@StringRes messageRes: Int, view: View) {
        Snackbar.make(view, messageRes, Snackbar.LENGTH_SHORT).show()
    }

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
