/*
 * Custom layout that shows the reset-password form, turns clicks and email edits into Rx streams
 * for the presenter, and redraws itself from a ResetPasswordViewState. The presenter is looked up
 * in inject, so presenter is unset until inject has run. Each render call toggles a toast, the
 * progress bar and the error label from the state's flags. It also re-attaches a focus listener
 * that collapses the app bar.
 */
package com.talronor.clm.mobileapp.login.presentation

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class ResetPasswordScreen @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) :
    CLMRelativeLayout(context, attrs!!, defStyleAttr), LoginContract.ResetPasswordView {

    companion object {
        /**
         * Navigation target that binds this screen to the screen_reset_password layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reset_password)
    }

    override fun resetPasswordPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.passwordRecovery))

    /**
     * skipInitialValue drops the text present at subscription, so only user edits emit, each
     * converted from CharSequence to String.
     */
    override fun emailChanged(): Observable<String> =
        RxTextView.textChanges(findViewById<CLMEditText>(R.id.reset_password_mail).editInputText)
            .skipInitialValue().map { it.toString() }

    override lateinit var presenter: LoginContract.ResetPasswordPresenter

    override fun showToolbar() {
        findViewById<CLMToolbarBig>(R.id.clm_collapsing_toolbar).hideBackgroundImage()
        findViewById<CLMLabel>(R.id.title).setText(R.string.labels_login_forgotPassword_title)
    }

    /**
     * A non-null message is shown twice: as a short toast and in the error label. For example,
     * isValidEmail=false with message=null shows only the label with the field-required text.
     * message="Invalid address" shows a toast and the label, both with "Invalid address".
     */
    override fun render(state: ResetPasswordViewState) {
        state.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        if (state.showProgress) {
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        }
        // The label is hidden only when the email is valid and there is no message.
        if (!state.isValidEmail || state.message != null) {
            findViewById<CLMLabel>(R.id.wrongPasswordMessage).visibility = View.VISIBLE
            findViewById<CLMLabel>(R.id.wrongPasswordMessage).text = state.message
                ?: resources.getString(R.string.labels_login_validation_fieldRequired)
        } else {
            findViewById<CLMLabel>(R.id.wrongPasswordMessage).visibility = View.GONE
        }

        // A view keeps a single focus listener, so each render replaces the previous one rather
        // than stacking another. Gaining focus collapses the app bar.
        findViewById<CLMEditText>(R.id.reset_password_mail).editInputText.setOnFocusChangeListener {
            _, b ->
            if(b){
                findViewById<AppBarLayout>(R.id.reset_password_appbar).setExpanded(false)
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved from the injector with this view and the hosting fragment
        // passed as a Pair argument. The lateinit presenter must not be read before this runs.
        presenter = context.injector.with(Pair<LoginContract.ResetPasswordView, Fragment>(this, fragment)).instance()
    }

    override fun hideKeyboard() {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard closes whichever field has focus.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    /**
     * The defaults give a clean first frame: isValidEmail is true and message is null, so no error
     * label shows, and no progress or success is flagged.
     */
    data class ResetPasswordViewState(override val stateNetwork: String? = "",
                                      override val stateSync: String? = "",
                                      val email: String = "",
                                      val message: String? = null,
                                      val showProgress: Boolean = false,
                                      val isValidEmail: Boolean = true,
                                      val resetPasswordSuccessful: Boolean = false) : BaseViewModel.ApplicationViewState
}
