/*
 * A ConstraintLayout that serves as the resend-verification view. It gets its presenter from the
 * injector, keyed on itself and its host fragment. It exposes email edits and send-button clicks
 * as Rx streams, and it renders each view state as progress-bar visibility plus an error on the
 * email field. inject has to run before the presenter is used, and init sets up the toolbar title,
 * the back state and the keyboard action on the email field.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.resend_verification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class TelmedexResendVerificationScreen
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexLoginContract.TelmedexResendVerificationView {

    companion object {
        /**
         * Navigation point tied to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_resend_verification_omv)
    }

    override lateinit var presenter: TelmedexLoginContract.TelmedexResendVerificationPresenter

    override fun inject(fragment: BaseFragment) {
        super<TelmedexLoginContract.TelmedexResendVerificationView>.inject(fragment)
        // The injector is asked for a presenter with this view and the fragment as a Pair
        // argument, so each screen instance gets a presenter bound to it.
        presenter = injector(context).with<Pair<TelmedexLoginContract.TelmedexResendVerificationView, Fragment>>(this to fragment).instance()
    }

    override fun init() {
        super<TelmedexLoginContract.TelmedexResendVerificationView>.init()
        findViewById<CLMToolbar>(R.id.screen_resend_verification_toolbar)
                .apply {
                    setTitle(context.getString(R.string.resend_verification_title))
                    setState(ToolbarContract.State.BACK)
                }

        findViewById<CLMEditText>(R.id.screen_resend_verification_email).apply {
            // The keyboard action follows the send-press path: the toolbar takes focus and the
            // keyboard closes, but nothing is sent.
            onImeClick = {
                requestToolbarFocus()
                hideKeyboard()
            }
        }
    }

    override fun resendVerificationPressed(): Observable<Any> {
        // Each call wraps the send button in a new click stream. The presenter subscribes once, in
        // its init block.
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_resend_verification_send_button))
    }

    override fun emailChanged(): Observable<String> {
        val email = findViewById<CLMEditText>(R.id.screen_resend_verification_email)
        // skipInitialValue drops the text that textChanges emits on subscription, so only user
        // edits reach the view model. Each CharSequence is converted to a String.
        return RxTextView.textChanges(email.editInputText).skipInitialValue().map { it.toString() }

    }

    override fun render(state: TelmedexLoginContract.TelmedexResetPasswordViewState) {
        val progressBar = findViewById<ProgressBar>(R.id.screen_resend_verification_progress_bar)
        if (state.showProgress) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }

        val emailInputView = findViewById<CLMEditText>(R.id.screen_resend_verification_email)
        if (!state.isValidEmail) {
            // For an invalid email, an empty field without focus gets the general error, for
            // example after Send moved focus to the toolbar. Any other case gets the
            // incorrect-format error, for example while the user is typing "abc" in the focused
            // field.
            if (emailInputView.editInputText.text.isNullOrEmpty() && !emailInputView.editInputText.isFocused) {
                emailInputView.setError(context.getString(R.string.resend_verification_email_error))
            } else {
                emailInputView.setError(context.getString(R.string.resend_verification_email_error_incorrect))
            }
        } else {
            // For a valid email, the state's message is shown on the field only when
            // errorMessageForMailField is set and the message is not empty. Otherwise any earlier
            // error is cleared with null.
            if (!state.message.isNullOrEmpty() && state.errorMessageForMailField) {
                emailInputView.setError(state.message)
            } else {
                emailInputView.setError(null)
            }
        }
    }

    override fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token is used, so this works whichever child currently has focus.
        // The flags argument is 0.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        findViewById<CLMToolbar>(R.id.screen_resend_verification_toolbar).requestFocus()
    }

}
