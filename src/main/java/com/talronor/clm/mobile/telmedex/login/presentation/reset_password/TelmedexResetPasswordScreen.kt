/*
 * A ConstraintLayout that serves as the reset-password view. It exposes email text and send-button
 * clicks as Rx streams, which the presenter subscribes to. It draws each view state onto the
 * progress bar and the email field's error, and hides the keyboard or focuses the toolbar on
 * request. inject must run before presenter is read, since that lateinit field is filled only
 * there. Views are looked up by id on every call rather than cached.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.reset_password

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

class TelmedexResetPasswordScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexLoginContract.TelmedexResetPasswordView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reset_password_omv)
    }

    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexLoginContract.TelmedexResetPasswordPresenter

    /**
     * Also sets up the toolbar title and back state, and makes the email field's keyboard action
     * move focus to the toolbar and hide the keyboard, as a send press does.
     */
    override fun init() {
        // The qualifier selects the view interface's default init among the supertypes.
        super<TelmedexLoginContract.TelmedexResetPasswordView>.init()

        (findViewById<View>(R.id.screen_reset_password_toolbar) as CLMToolbar).apply {
            (this as ToolbarContract.View).setTitle(context.getString(R.string.reset_password_title))
            setState(ToolbarContract.State.BACK)
        }

        (findViewById<View>(R.id.screen_reset_password_email) as CLMEditText).onImeClick = {
            requestToolbarFocus()
            hideKeyboard()
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter from a binding that takes a pair of this view and the
        // hosting fragment.
        presenter = injector(context)
                .with(this as TelmedexLoginContract.TelmedexResetPasswordView to fragment as Fragment)
                .instance()
    }

    override fun resetPasswordPressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.screen_reset_password_send_button))

    override fun emailChanged(): Observable<String> =
            RxTextView.textChanges(findViewById<CLMEditText>(R.id.screen_reset_password_email).editInputText)
                    .skipInitialValue()
                    .map { it.toString().trim() }

    override fun render(state: TelmedexLoginContract.TelmedexResetPasswordViewState) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        if (state.showProgress) findViewById<ProgressBar>(R.id.screen_reset_password_progress_bar).visibility = View.VISIBLE
        else findViewById<ProgressBar>(R.id.screen_reset_password_progress_bar).visibility = View.GONE

        val emailView = findViewById<View>(R.id.screen_reset_password_email) as CLMEditText
        // For example, an empty field after send has been pressed (focus moved to the toolbar)
        // shows reset_password_email_error, while typing "ab" with the field focused shows the
        // incorrect variant.
        if (!state.isValidEmail) {
            if (emailView.editInputText.text.isNullOrEmpty() && !emailView.editInputText.isFocused) {
                emailView.setError(context.getString(R.string.reset_password_email_error))
            } else {
                emailView.setError(context.getString(R.string.reset_password_email_error_incorrect))
            }
        } else {
            // With a valid address, a state message appears on the field only when flagged for it;
            // otherwise any earlier error is cleared.
            if (!state.message.isNullOrEmpty() && state.errorMessageForMailField) {
                emailView.setError(state.message)
            } else {
                emailView.setError(null)
            }
        }
    }

    override fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, with no flags.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        (findViewById<View>(R.id.screen_reset_password_toolbar) as CLMToolbar).requestFocus()
    }
}
