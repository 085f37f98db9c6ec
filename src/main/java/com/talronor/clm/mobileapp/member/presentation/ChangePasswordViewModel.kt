/*
 * Keeps the change-password form in view state and submits it. Each text callback copies the
 * current state with the one field replaced. onChangePassword either sets a validation dialog or
 * calls the member use case, passing this view model to a CLMCompletableObserver. onError and
 * onComplete turn failure or success into dialog state: showDialog is true, a success flag is set,
 * and the dialog text is chosen.
 */
package com.talronor.clm.mobileapp.member.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCompletableObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.R
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.github.salomonbrys.kodein.instance

class ChangePasswordViewModel(val app: Application) : BaseViewModel<MemberContract.ChangePasswordViewState>(app), MemberContract.ChangePasswordViewModel {

    /**
     * Resolved once, at construction, from the Kodein injector of the application.
     */
    private val useCase: MemberContract.MemberUseCase = injector(app).instance()

    override fun oldPasswordChanged(it: String) {
        setState(state.copy(oldPassword = it))
    }

    override fun newPasswordChanged(it: String) {
        setState(state.copy(newPassword = it))
    }

    override fun newConfirmPasswordChanged(it: String) {
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A throwable without a message gives an empty dialog text, so the dialog still shows with
        // isSuccessChangePassword set to false.
        setState(state.copy(showDialog = true, isSuccessChangePassword = false, textDialog = e.message ?: ""))
    }

    override fun onComplete() {
        super.onComplete()
        // The confirmation text comes from a string resource, so it follows the device locale.
        setState(state.copy(showDialog = true, isSuccessChangePassword = true, textDialog = app.resources.getString(R.string.labels_core_common_changesSaved)))
    }

    override fun onChangePassword() {
        when {
            // Both fields must be non-empty before the use case is called. isSuccessChangePassword is not
            // touched here, so it keeps whatever value it last had.
            state.newPassword == "" || state.oldPassword == "" -> setState(state.copy(showDialog = true, textDialog = app.resources.getString(R.string.labels_cma_core_validation_fieldRequired)))
            else -> useCase.changePassword(ChangePassword(state.oldPassword, state.newPassword)).subscribe(CLMCompletableObserver(this))
        }
    }

    override fun getDefaultViewState(): MemberContract.ChangePasswordViewState {
        return MemberContract.ChangePasswordViewState()
    }
}
