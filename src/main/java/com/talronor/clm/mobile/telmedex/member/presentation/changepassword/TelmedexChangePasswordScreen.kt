/*
 * A custom ConstraintLayout acts as the view for a change-password screen: it turns the user's
 * edits and button clicks into Rx streams and draws each state the presenter sends back. In
 * inject, the presenter comes from the Kodein injector, keyed on this view paired with its hosting
 * fragment. inject must therefore run before anything reads presenter. init then sets up the
 * toolbar and starts with the submit button disabled. After that, render applies progress, the
 * password policy list and the error message from each state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.changepassword

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.screen_change_password_telmedex.view.*

class TelmedexChangePasswordScreen : ConstraintLayout, TelmedexMemberContract.TelmedexChangePasswordView {
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_change_password_telmedex)
    }

    // lateinit: reading it before inject has assigned it throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexMemberContract.TelmedexChangePasswordPresenter
    // This flag is set once a non-default policy list has reached the new-password view, so later
    // states cannot replace that list.
    private var passwordPolicyRendered: Boolean = false

    constructor(context: Context, attrs : AttributeSet?, defStyleAttr : Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs : AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The injector receives this view and the fragment as one Pair argument and returns the
        // presenter built from them.
        presenter = context.injector
            .with<Pair<TelmedexMemberContract.TelmedexChangePasswordView, Fragment>>(this to fragment)
            .instance()
    }

    override fun init() {
        super<TelmedexMemberContract.TelmedexChangePasswordView>.init()
        initToolbar()
        renderButton(false)
    }

    private fun initToolbar() {
        with(changePasswordToolbar) {
            hideBackgroundImage()
            setTitle(context.getString(R.string.change_password_title))
            setState(ToolbarContract.State.DEFAULT)
            // The close icon hides the keyboard before telling the presenter, so the keyboard does
            // not stay open after the screen is closed.
            onFirstRightIconClick = {
                this@TelmedexChangePasswordScreen.hideKeyboard()
                this@TelmedexChangePasswordScreen.presenter.onCloseClicked()
            }
            setFirstRightCustomIcon(context.withDrawable(R.drawable.ic_close))
        }
    }

    override fun hideKeyboard() {
        // If the wrapper holds no activity, the call does nothing.
        context.injector.kodein.instance<ActivityWrapper>().activity?.let { activity ->
            activity.hideKeyboard()
        }
    }

    override fun oldPasswordChanged(): Observable<String> {
        // Unlike the new-password streams, this one does not skip the initial value. It emits the
        // current text on subscription, which gives combineLatest in validatePasswordChanges an
        // old-password value straight away.
        return RxTextView.textChanges(changePasswordOldPassword.editInputText)
            .map { it.toString().trim() }
    }

    override fun newPasswordChanged(): Observable<String> {
        // skipInitialValue drops the text present at subscription, so only user edits are emitted.
        // Each value is trimmed, so "  abc " becomes "abc".
        return RxTextView.textChanges(changePasswordNewPasswordView.passwordEditText.editInputText)
            .skipInitialValue()
            .map { it.toString().trim() }
    }

    override fun newConfirmPasswordChanged(): Observable<String> {
        return RxTextView.textChanges(changePasswordNewPasswordView.confirmEditText.editInputText)
            .skipInitialValue()
            .map { it.toString().trim() }
    }

    override fun validatePasswordChanges(): Observable<Boolean> {
        // combineLatest waits until both sources have emitted, then ANDs their latest values. For
        // example, a validator result of true with an old password of "   " gives false, because
        // the trimmed text is blank.
        return Observable.combineLatest(
            changePasswordNewPasswordView.observeValidatorResult(),
            oldPasswordChanged().map { edit -> edit.isNotBlank() },
            BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 })
    }

    override fun onChangePasswordPressed(): Observable<Any> {
        // Clicks pass through the project's throttle operator before reaching the presenter.
        return RxView.clicks(changePasswordButton).throttle()
    }

    override fun render(state: TelmedexMemberContract.TelmedexChangePasswordViewState) {
        renderProgress(state.showProgress)
        renderPasswordView(state.passwordPolicyList, state.isDefaultPolicy)
        renderErrors(state.passwordErrorMessage)
    }

    private fun renderErrors(passwordErrorMessage: String) {
        // A blank message sets the error to null, which clears any shown error. For example, both
        // "" and "  " clear it.
        changePasswordOldPassword.error = passwordErrorMessage.takeIf { it.isNotBlank() }
    }

    private fun renderProgress(renderPb: Boolean) {
        changePasswordProgressBar.renderProgress(renderPb)
    }

    private fun renderPasswordView(
        passwordPolicyList: List<PasswordPolicy>,
        isDefaultPolicy: Boolean
    ) {
        // Example: a default state with an empty list passes this check and leaves the flag false.
        // A later non-default list passes again, sets the flag, and blocks all further lists.
        if ((passwordPolicyList.isNotEmpty() || isDefaultPolicy) && !passwordPolicyRendered) {
            // A default policy may still be replaced, so only a non-default one is rendered once
            if(!isDefaultPolicy) {
                passwordPolicyRendered = true
            }
            changePasswordNewPasswordView.setPasswordPolicyList(passwordPolicyList)
        }
    }

    override fun renderButton(showButton: Boolean) {
        changePasswordButton.apply {
            // The enabled flag and the style change together, so the disabled look always matches
            // whether the button can be clicked.
            isEnabled = showButton

            if (showButton) {
                setStyle(CLMButtonStyles.BUTTON_SECONDARY)
            } else {
                setStyle(CLMButtonStyles.BUTTON_SECONDARY_DISABLED)
            }
        }
    }
}
