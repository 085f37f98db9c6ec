/*
 * Gives user feedback on a CustomView through three channels: a blocking progress dialog,
 * snackbars and alert popups. The overloads that take string resources resolve their text through
 * the view's context and hand it to the String overloads. The field progressDialog is the only
 * state, shared by showProgress, which replaces it, and hideProgress, which closes it. Snackbars
 * are shown only when the custom view is also an Android View.
 */
package com.talronor.clm.mobileapp.core.presentation.error

import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.google.android.material.snackbar.Snackbar

class DefaultUiEventResolver(val view: Architecture.CustomView) :
    Architecture.UiEventResolver {

    /**
     * Holds only the latest dialog. Calling showProgress again closes the previous dialog
     * before replacing this reference.
     */
    var progressDialog: AlertDialog? = null

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        // If resources is null, both sizes become 0.
        val progressBarWidth =
            view.getContext().resources?.getDimensionPixelSize(R.dimen.progress_dialog_width) ?: 0
        val progressBarHeight =
            view.getContext().resources?.getDimensionPixelSize(R.dimen.progress_dialog_height) ?: 0
        val builder =
            AlertDialog.Builder(view.getContext(), R.style.CLMMobileTheme_ProgressDialog)

        builder.setView(R.layout.dialog_progress_bar)
        // Not cancelable, so the user cannot close it; only hideProgress or a later showProgress
        // removes it.
        builder.setCancelable(false)
        progressDialog?.dismiss()
        progressDialog = builder.create()
        progressDialog?.show()
        // Size, gravity and background are applied after show(), on the window that now exists.
        progressDialog?.window?.setLayout(progressBarWidth, progressBarHeight)
        progressDialog?.window?.setGravity(Gravity.CENTER)
        val dialogBackground =
            ContextCompat.getDrawable(view.getContext(), R.drawable.dialog_rounded_margin)
        progressDialog?.window?.setBackgroundDrawable(dialogBackground)
    }

    override fun showSnackbar(
        @StringRes messageRes: Int,
        style: Architecture.UiEventResolver.Style,
        duration: Architecture.UiEventResolver.Duration,
        eventAction: UiEventAction?
    ) {
        val message = view.getContext().getString(messageRes)
        showSnackbar(message, style, duration, eventAction)
    }

    override fun showPopup(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        style: Architecture.UiEventResolver.Style,
        eventAction: UiEventAction?
    ) {
        val title = view.getContext().getString(titleRes)
        val message = view.getContext().getString(messageRes)
        showPopup(title, message, style, eventAction)
    }

    override fun showSnackbar(
        message: String,
        style: Architecture.UiEventResolver.Style,
        duration: Architecture.UiEventResolver.Duration,
        eventAction: UiEventAction?
    ) {
        // When the custom view is not an Android View, no snackbar is shown at all.
        if (view is View) {
            val durationValue = when (duration) {
                Architecture.UiEventResolver.Duration.SHORT -> Snackbar.LENGTH_SHORT
                Architecture.UiEventResolver.Duration.LONG -> Snackbar.LENGTH_LONG
                Architecture.UiEventResolver.Duration.PERMANENT -> Snackbar.LENGTH_INDEFINITE
            }
            // The anchor is looked up by the resource name snackbarPlaceholder in the app package.
            // If no view with that id is found, the custom view itself is used.
            val rootView = view.findViewById<View>(
                view.resources.getIdentifier(
                    "snackbarPlaceholder",
                    "id",
                    view.getContext().packageName
                )
            ) ?: view

            with(
                Snackbar.make(
                    rootView,
                    message,
                    durationValue
                )
            ) {
                configureSnackbar(this)
                // The action button is added only when an eventAction is given, and its text and
                // callback both come from that action.
                eventAction?.let {
                    setAction(it.actionButtonText) { eventAction.listener.onActionButtonPressed() }
                }
                show()
            }
        }
    }

    override fun showPopup(
        title: String?,
        message: String,
        style: Architecture.UiEventResolver.Style,
        eventAction: UiEventAction?
    ) {
        val builder = AlertDialog.Builder(view.getContext())
        with(builder) {
            setTitle(title)
                .setMessage(message)
            // With no eventAction, the popup still gets an OK button that only closes it.
            eventAction?.let {
                setPositiveButton(eventAction.actionButtonText) { _, _ ->
                    eventAction.listener.onActionButtonPressed()
                }
            } ?: setPositiveButton(R.string.labels_core_common_ok) { _, _ -> }
            builder.show()
        }
    }

    private fun configureSnackbar(snackbar: Snackbar) {
        val snackBarView = snackbar.view
        // Assumes that the snackbar view's layout params are MarginLayoutParams; any other type
        // makes this cast throw.
        val params: ViewGroup.MarginLayoutParams =
            snackBarView.layoutParams as ViewGroup.MarginLayoutParams
        val margin = snackBarView.context.resources.getDimension(R.dimen.snackbar_margin)
            .toInt()
        // The same margin is set on all four sides, so the snackbar floats away from the screen
        // edges.
        params.setMargins(margin, margin, margin, margin)
        snackBarView.layoutParams = params
        snackBarView.background = snackBarView.context.getDrawable(R.drawable.background_snackbar)
        // The elevation is given in pixels.
        ViewCompat.setElevation(snackBarView, 6f)
    }
}
