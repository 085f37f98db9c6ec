/*
 * Turns UI event requests into on-screen feedback: snackbars with a custom layout for success or
 * error, and alert dialogs. The overloads that take resource ids look up the strings through the
 * wrapped view's context, then pass them to the String overloads. A title id of 0 sends the
 * request to a private builder that makes a dialog with no title. Snackbars are shown only when
 * the wrapped CustomView is also an Android View. Error popups are logged to the Firebase wrapper
 * just before they are shown.
 */
package com.talronor.clm.mobile.telmedex.util.error

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.error.UiEventAction
import com.google.android.material.snackbar.Snackbar

class TelmedexUiEventResolver(val view: Architecture.CustomView, private val telmedexFirebase: TelmedexFirebase): Architecture.UiEventResolver{
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showSnackbar(messageRes: Int, style: Architecture.UiEventResolver.Style,
                              duration: Architecture.UiEventResolver.Duration, eventAction: UiEventAction?) {
        // The text is looked up here so that the String overload does all of the snackbar
        // building.
        val message = view.getContext().getString(messageRes)
        showSnackbar(message, style, duration, eventAction)
    }

    override fun showPopup(titleRes: Int, messageRes: Int, style: Architecture.UiEventResolver.Style,
                           eventAction: UiEventAction?) {
        // A titleRes of 0 means "no title". For example, showPopup(0, msg, ERROR, null) goes to
        // showPopupNoTitle, which never logs to Firebase.
        val title = if (titleRes != 0) view.getContext().getString(titleRes) else null
        val message = view.getContext().getString(messageRes)

        if(titleRes == 0)showPopupNoTitle(message, style, eventAction)
        else showPopup(title, message, style, eventAction)
    }

    override fun showSnackbar(message: String, style: Architecture.UiEventResolver.Style, duration: Architecture.UiEventResolver.Duration, eventAction: UiEventAction?) {
        // Snackbar.make needs a real View to attach to, so when the CustomView is not a View
        // nothing is shown.
        if (view is View) {
            val snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            // The padding is removed and the default text child is made INVISIBLE, so the inflated
            // layout added at index 0 is the text the user reads.
            snackBar.view.setPadding(0,0,0,0)
            val snackbarLayout = snackBar.view as ViewGroup
            val snackbarTextView = snackbarLayout.getChildAt(0)
            snackbarTextView?.visibility = View.INVISIBLE

            // Only SUCCESS and ERROR get an inflated layout, and each one carries the message in
            // its own description TextView.
            when (style) {
                Architecture.UiEventResolver.Style.SUCCESS -> LayoutInflater.from(view.context)
                    .inflate(R.layout.view_snackbar_success_q8, null).also { snackbarView ->
                        snackbarView.findViewById<TextView>(R.id.view_snackbar_success_q8_description).text = message
                        (snackBar.view as ViewGroup).addView(snackbarView, 0)
                    }
                Architecture.UiEventResolver.Style.ERROR -> LayoutInflater.from(view.context)
                    .inflate(R.layout.view_snackbar_error_q8, null).also { snackbarView ->
                        snackbarView.findViewById<TextView>(R.id.view_snackbar_error_q8_description).text = message
                        (snackBar.view as ViewGroup).addView(snackbarView, 0)
                    }
                else -> {}
            }
            // The action button appears only when an eventAction is given, and tapping it calls
            // that action's listener.
            if (eventAction != null) {
                snackBar.setAction(eventAction.actionButtonText) { eventAction.listener.onActionButtonPressed() }
            }

            snackBar.show()
        }
    }

    override fun showPopup(title: String?, message: String, style: Architecture.UiEventResolver.Style, eventAction: UiEventAction?) {

        // A null or empty title with the ERROR or SUCCESS style falls back to labels_core_error.
        // With any other style the title is used as given.
        val alertTitle = if (title.isNullOrEmpty() && style == Architecture.UiEventResolver.Style.ERROR) {
            view.getContext().getString(R.string.labels_core_error) // add label
        } else if (title.isNullOrEmpty() && style == Architecture.UiEventResolver.Style.SUCCESS) {
            view.getContext().getString(R.string.labels_core_error) // add label
        } else {
            title
        }

        val alert = AlertDialog.Builder(view.getContext())
            .setTitle(alertTitle)
            .setMessage(message)


        // A positive button closes the dialog after its listener runs, so the action needs no
        // explicit dismiss.
        if (eventAction != null) {
            alert.setPositiveButton(eventAction.actionButtonText) { onDismiss, _ ->
                eventAction.listener.onActionButtonPressed()

            }
        } else {
            // The OK button has a no-op listener, so pressing it only closes the dialog.
            alert.setPositiveButton(com.talronor.clm.mobileapp.core.R.string.labels_core_common_ok) { onDismiss, _ -> }
        }

        // Only the ERROR style is logged, with the resolved title and the message, and the log is
        // written before the dialog appears.
        if (style == Architecture.UiEventResolver.Style.ERROR) {
            telmedexFirebase.log(CLMFirebase.StandardEvents.ERROR_POPUP, mapOf(
                CLMFirebase.Parameters.ERROR_TITLE to (alertTitle.orEmpty()),
                CLMFirebase.Parameters.ERROR_DESCRIPTION to message
            ))
        }

        alert.show()
    }

    /**
     * Builds a dialog with only the message and one button, using the same button rules as
     * showPopup but writing no analytics log.
     */
    private fun showPopupNoTitle(message: String, style: Architecture.UiEventResolver.Style, eventAction: UiEventAction?) {

        val alert = AlertDialog.Builder(view.getContext())
                .setMessage(message)


        if (eventAction != null) {
            alert.setPositiveButton(eventAction.actionButtonText) { onDismiss, _ ->
                eventAction.listener.onActionButtonPressed()

            }
        } else {
            alert.setPositiveButton(com.talronor.clm.mobileapp.core.R.string.labels_core_common_ok) { onDismiss, _ -> }
        }
        alert.show()
    }
}
