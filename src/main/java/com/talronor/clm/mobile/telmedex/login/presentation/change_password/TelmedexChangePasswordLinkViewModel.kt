/*
 * Drives the screen that sets a new password from a change-password link. At construction it loads
 * password policies once and keeps the ones the filter accepts in view state, and every later
 * check reads that stored list. Each edit of the new or confirmation field revalidates only that
 * field and hides errors. onChangePassword then checks both fields together and, when either
 * fails, sets showErrors along with the first failing policy message.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.change_password

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexChangePasswordLinkViewModel(
        override val app: Application,
        val changePasswordToken: String
) : TelmedexViewModel<TelmedexLoginContract.TelmedexChangePasswordLinkViewState>(app), TelmedexLoginContract.TelmedexChangePasswordLinkViewModel{

    private val userUseCase : UserContract.UserUseCase = injector(app).kodein.instance()

    private val loginUseCase : TelmedexLoginContract.TelmedexLoginUseCase = injector(app).kodein.instance()

    private val synchronizationUseCase : SynchronizationContract.SynchronizationUseCase = injector(app).kodein.instance()

    init {
        // Keep only active customer policies that have both a rule and a message
        synchronizationUseCase.getPasswordPolicies()
                .subscribeWith(ViewModelObserver(this,
                        showError = false,
                        onNext = {
                            setState(state.copy(
                                    passwordPolicyList = it.filter {policy ->
                                        policy.status.equals("Active", true) &&
                                                !policy.rule.isNullOrEmpty() &&
                                                "Customer" == policy.channel &&
                                                !policy.message.isNullOrBlank()
                                    }
                            ))
                        }
                )).addTo(disposables)
    }


    /**
     * Clears the error and success flags once the view has drawn them, so they are not acted on a
     * second time.
     */
    override fun rendered() {
        setState(state.copy(
                showErrors = false,
                isConfirmPasswordIncorrect = false,
                isSuccessChangePassword = false
        ))
    }

    override fun newPasswordChanged(it: String) {
        // Both branches clear showErrors, so an error shown by onChangePassword goes
        // away as soon as the user edits.
        if(passwordMatchRegex(it).first){
            setState(state.copy(
                    newPassword = it,
                    isValidNewPassword = true,
                    showErrors = false
            ))
        }
        else{
            setState(state.copy(
                    newPassword = it,
                    isValidNewPassword = false,
                    showErrors = false
            ))
        }
    }

    override fun newConfirmPasswordChanged(it: String) {
        // Compares with the new password held in state at the moment of this edit.
        if(confirmPasswordMatchNewPassword(it)){
            setState(state.copy(
                    newConfirmPassword = it,
                    isValidConfirmNewPassword = true,
                    showErrors = false
            ))
        }
        else{
            setState(state.copy(
                    newConfirmPassword = it,
                    isValidConfirmNewPassword = false,
                    showErrors = false
            ))
        }
    }


    override fun onChangePassword() {
        val errorMessage = passwordMatchRegex(state.newPassword)
        // The empty checks matter when no policy applies: with an empty list passwordMatchRegex
        // returns true, so an empty new password would otherwise pass.
        val newPasswordCorrect = (state.newPassword != "") && errorMessage.first
        val confirmPasswordCorrect = (state.newConfirmPassword != "") && confirmPasswordMatchNewPassword(state.newConfirmPassword)

        if(!newPasswordCorrect || !confirmPasswordCorrect) {
            // newPasswordErrorMessage is the failing policy's message, or null when every policy
            // matched and only emptiness or the confirmation failed.
            setState(state.copy(
                    isValidConfirmNewPassword = confirmPasswordCorrect,
                    isValidNewPassword = newPasswordCorrect,
                    showErrors = true,
                    newPasswordErrorMessage = errorMessage.second
            ))
        }
    }

    /**
     * Checks policies in list order and stops at the first rule that fails, and matches needs the
     * whole password to fit the pattern. Example: rule .{8,} with password abc fails and returns
     * false with that policy's message. A rule that is not a valid pattern throws from toRegex.
     */
    private fun passwordMatchRegex(password: String): Pair<Boolean, String?> {
        for (policy in state.passwordPolicyList){
            policy.rule?.let {
                if (!it.toRegex().matches(password))
                    return Pair(false, policy.message)
            }
        }
        return Pair(true, null)
    }

    /**
     * Exact, case-sensitive string comparison.
     */
    private fun confirmPasswordMatchNewPassword(it: String) = state.newPassword == it

    override fun getDefaultViewState() = TelmedexLoginContract.TelmedexChangePasswordLinkViewState()

    companion object{
        val PASSWORDS_DO_NOT_MATCH = "PASSWORDS_DO_NOT_MATCH"
    }
}
