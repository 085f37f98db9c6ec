/*
 * A custom ConstraintLayout serves as the set-new-password view: it turns user input into Rx
 * streams for its presenter and draws the states the presenter sends back. inject resolves the
 * presenter from the injector with this view and its hosting fragment, and hides the menu. init
 * sets up the back-arrow toolbar and starts with the submit button disabled. The password and
 * confirmation streams are trimmed and emit only on edits. render drives the progress bar and
 * passes the policy list to the embedded password view.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_set_new_password_telmedex.view.*

class TelmedexSetNewPasswordScreen @JvmOverloads constructor(context: Context,
                                  attrs: AttributeSet? = null,
                                  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexLoginContract.TelmedexSetNewPasswordView {

    // Assigned only in inject, so reading it earlier, for example through goToPreviousPage, throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexLoginContract.TelmedexSetNewPasswordPresenter
    // Set to true once a non-default policy list has been passed to the password view, which
    // blocks later states from resetting that view.
    private var passwordPolicyRendered = false

    override fun inject(fragment: BaseFragment) {
        super<TelmedexLoginContract.TelmedexSetNewPasswordView>.inject(fragment)
        // The view-and-fragment pair is the injector's argument, so the presenter it builds is
        // tied to this view instance and its fragment.
        presenter = context.injector().with(Pair<TelmedexLoginContract.TelmedexSetNewPasswordView, Fragment>(this, fragment))
            .instance()
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun init() {
        super<TelmedexLoginContract.TelmedexSetNewPasswordView>.init()
        initToolbar()
        // Submission stays off until the presenter calls renderButton(true).
        renderButton(false)
    }

    private fun initToolbar() {
        set_new_password_toolbar.apply {
            setOnDebouncedClickListener { goToPreviousPage() }
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_login_setNewPassword_label_title)
            setBackgroundImage(ContextCompat.getDrawable(context, R.drawable.il_login_header))
        }
    }

    // skipInitialValue drops the value RxTextView emits on subscribe, so only user edits reach the
    // presenter; trimming makes "abc " and "abc" emit the same string.
    override fun passwordChanged(): Observable<String> =
        RxTextView.textChanges(setNewPasswordPasswordView.passwordEditText.editInputText).skipInitialValue()
            .map { it.toString().trim() }

    override fun confirmPasswordChanged(): Observable<String> =
        RxTextView.textChanges(setNewPasswordPasswordView.confirmEditText.editInputText).skipInitialValue()
            .map { it.toString().trim() }

    override fun validatePasswordChanges(): Observable<Boolean> =
        setNewPasswordPasswordView.observeValidatorResult()

    override fun buttonPressed(): Observable<Any> =
        RxView.clicks(set_new_password_button)
            .throttle()

    override fun renderButton(isVisible: Boolean) {
        set_new_password_button.apply {
            isEnabled = isVisible
            // A disabled button stays visible but is drawn at half opacity.
            alpha = if (isVisible) 1.0f else 0.5f
        }
    }

    override fun hideKeyboard() {
        context.injector().instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    override fun render(state: TelmedexLoginContract.TelmedexSetNewPasswordViewState) {
        renderProgress(state.showProgress)
        // A received policy list is rendered only once; the default policy may be rendered again
        if ((state.passwordPolicyList.isNotEmpty() || state.isDefaultPolicy) && !passwordPolicyRendered) {
            if (!state.isDefaultPolicy) passwordPolicyRendered = true
            setNewPasswordPasswordView.setPasswordPolicyList(state.passwordPolicyList)
        }
    }

    override fun renderProgress(isVisible: Boolean) {
        setNewPasswordProgressBar.renderProgress(isVisible)
    }

    override fun showBlankScreen(show: Boolean) {
        setNewPasswordBlankScreen.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun goToPreviousPage() {
        // The keyboard is closed before the presenter navigates back, so it does not stay open
        // over the previous screen.
        hideKeyboard()
        presenter.onPreviousScreen()
    }

    companion object {
        /**
         * The navigation point is identified by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_set_new_password_telmedex)
    }
}
