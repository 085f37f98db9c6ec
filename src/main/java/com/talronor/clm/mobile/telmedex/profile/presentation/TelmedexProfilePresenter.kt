/*
 * Presenter for the profile screen that receives view states and either renders them or routes to
 * logout, and that turns button clicks into router navigation with route objects. Delete account
 * works differently from the other actions: it first shows a confirmation dialog, and only that
 * dialog's positive button reaches the view model.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation

import android.app.AlertDialog

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileChangePasswordRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileEditRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileLogoutRoute
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfilePermissionRoute
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexProfilePresenter(
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val view: TelmedexProfileContract.TelmedexProfileView,
    viewModel: TelmedexProfileContract.TelmedexProfileViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    val callbacksHandler: Architecture.CLMCallbacksHandler,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexProfileContract.TelmedexProfileViewState, TelmedexProfileContract.TelmedexProfileViewModel>(
    viewModel, uiEventHandler
), TelmedexProfileContract.TelmedexProfilePresenter {

    /**
     * A logged-out state is never rendered, because routing takes priority and the other fields of
     * that state are ignored.
     */
    override fun onViewStateChanged(state: TelmedexProfileContract.TelmedexProfileViewState) {
        if (state.logouted) {
            router.nextScreen(TelmedexProfileLogoutRoute)
        } else {
            view.render(state)

        }
    }

    override fun onChangePasswordClicked() {
        router.nextScreen(TelmedexProfileChangePasswordRoute)
    }

    /**
     * Deletion does not start here; it waits for confirmation in the dialog.
     */
    override fun onDeleteAccountClicked() {
        showDeleteAccountDialog()
    }

    override fun onEditProfileClick() {
        router.nextScreen(TelmedexProfileEditRoute)
    }

    override fun onPermissionClick() {
        router.nextScreen(TelmedexProfilePermissionRoute)
    }

    /**
     * Built on the view's context with the Telmedex dialog style; the negative handler is empty,
     * so cancel just closes the dialog.
     */
    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle).apply {
            setTitle(R.string.profile_delete_dialog_title)
            setMessage(R.string.profile_delete_dialog_description)
            setNegativeButton(R.string.profile_delete_dialog_nagative_label) { _, _ ->

            }
            // Only this confirmation forwards the delete request to the view model.
            setPositiveButton(R.string.profile_delete_dialog_positive_label) { _, _ ->
                viewModel.onDeleteAccountClicked()
            }
            show()
        }
    }
}
