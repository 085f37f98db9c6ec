/*
 * Custom layout that serves as the login view: it turns user actions (login, reset password,
 * biometric button, text edits) into Rx observables for the presenter and redraws itself from each
 * LoginViewState passed to render. inject resolves the presenter from the Kodein injector with
 * this view and its hosting fragment, so it has to run before anything reads presenter. init
 * prepares the collapsing toolbar and title once; render can then run any number of times.
 */
package com.talronor.clm.mobileapp.login.presentation

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setTextIfNotSame
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.R
import com.talronor.clm.mobileapp.login.data.Program
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/**
 * Construction needs a non-null attrs: a null AttributeSet throws NullPointerException at the !!
 * before the superclass constructor runs.
 */
class LoginScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CLMRelativeLayout(context, attrs!!, defStyleAttr), LoginContract.LoginView {

    override lateinit var presenter: LoginContract.LoginPresenter
    lateinit var fragment: BaseFragment

    /**
     * Every call looks up the button and builds a new click stream, so each subscriber gets its
     * own binding.
     */
    override fun loginPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.login))

    override fun resetPasswordPressed(): Observable<Any> = RxView.clicks(
            findViewById<CLMToolbarBig>(R.id.clm_collapsing_toolbar).findViewById<View>(R.id.custom_btn_right))

    override fun biometricPressed(): Observable<Any> = RxView.clicks(findViewById<ImageView>(R.id.biometric))

    /**
     * Without skipInitialValue this emits the current password as soon as it is subscribed, and
     * every value is trimmed, so "  abc " arrives as "abc".
     */
    override fun passwordChanged(): Observable<String> = RxTextView.textChanges(findViewById<CLMEditText>(R.id.password).editInputText).map { it.toString().trim() }

    /**
     * skipInitialValue means nothing is emitted on subscription; only later edits of the mail
     * field reach the presenter, trimmed like the password.
     */
    override fun loginChanged(): Observable<String> = RxTextView.textChanges(findViewById<CLMEditText>(R.id.mail).editInputText).skipInitialValue().map { it.toString().trim() }

    override fun render(state: LoginViewState) {
        setTextIfNotSame(findViewById<CLMEditText>(R.id.mail).editInputText, state.username)
        setTextIfNotSame(findViewById<CLMEditText>(R.id.password).editInputText, state.password)

        // The toast appears on every render whose state carries a message, so rendering the same
        // state twice shows it twice.
        val message = state.message
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        handlePasswordValidation(state)
        handleLoginButtonAbility(state)
        handleBiometricVisibility(state)
        // Each render replaces the focus listener; focusing the mail field collapses the app bar.
        findViewById<CLMEditText>(R.id.mail).editInputText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
        }
    }

    private fun handleBiometricVisibility(state: LoginViewState) {
        // GONE rather than INVISIBLE, so a hidden biometric button takes no layout space.
        if (state.doShowBiometricAuth) findViewById<ImageView>(R.id.biometric).visibility = View.VISIBLE else findViewById<ImageView>(R.id.biometric).visibility = View.GONE
    }

    private fun handlePasswordValidation(state: LoginViewState) {
        // Only the true case is handled; a state with wrongPassword false leaves any warning
        // already shown in place.
        if (state.wrongPassword) {
            showWarning(state.message)
            findViewById<CLMEditText>(R.id.password).setError()
            findViewById<CLMEditText>(R.id.mail).setError()
        }
    }

    private fun handleLoginButtonAbility(state: LoginViewState) {
        // The check uses the state's values, not the fields' text. With username "a" and password
        // "" the button is disabled and drawn at half opacity.
        if (state.username.isNotEmpty() && state.password.isNotEmpty()) {
            findViewById<CLMButton>(R.id.login).alpha = 1f
            findViewById<CLMButton>(R.id.login).isEnabled = true
        } else {
            findViewById<CLMButton>(R.id.login).alpha = 0.5f
            findViewById<CLMButton>(R.id.login).isEnabled = false
        }
    }

    private fun showWarning(text: String?) {
        findViewById<ImageView>(R.id.background_image).setImageDrawable(context.getDrawable(R.drawable.red_background))
        // A null message still shows the label, with empty text.
        findViewById<CLMLabel>(R.id.wrongPasswordMessage).text = text ?: ""
        findViewById<CLMLabel>(R.id.wrongPasswordMessage).visibility = View.VISIBLE
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein = context.injector()
        // Kodein resolves the presenter through a factory keyed by the (view, fragment) pair,
        // which ties the presenter to this view instance.
        presenter = kodein.with(Pair<LoginContract.LoginView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        super.init()
        // The collapsing toolbar's custom right button gets the forgot-password text here;
        // resetPasswordPressed listens to that same button.
        findViewById<CLMToolbarBig>(R.id.clm_collapsing_toolbar).hideBackgroundImage()
        findViewById<CLMToolbarBig>(R.id.clm_collapsing_toolbar).setCustomButton(context.getString(R.string.labels_login_forgotPassword_title_question))
        findViewById<CLMLabel>(R.id.title).setText(R.string.labels_login_title)

    }

    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(rootView.windowToken, 0)
        // Besides closing the soft keyboard, this turns off the password field's visibility
        // toggle.
        findViewById<CLMEditText>(R.id.password).isPasswordVisibilityToggleEnabled = false
    }

    override fun viewName(): String = "login screen"

    // Navigation point of this screen
    companion object {
        /**
         * Navigation point built from the screen_login layout, used to reach this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_login)
    }

    /**
     * Class that defines UI State model for LoginScreen.
     * @param loginSuccessful Flag indicating login success status
     * @param wrongPassword Flag informing that wrong password was used
     * @param username Text bound to username editText ({@link LoginScreen#mail})
     * @param password Text bound to password editText ({@link LoginScreen#password})
     * @param message Text that is presented in a toast, can be null when it should not be present
     * @param doShowBiometricAuth Flag that determines if biometric button should be visible
     */
    data class LoginViewState(val loginSuccessful: Boolean = false,
                              val wrongPassword: Boolean = false,
                              val username: String = "",
                              val password: String = "",
                              val message: String? = null,
                              val showProgress: Boolean = false,
                              var programId: Long? = null,
                              val programs: List<Program> = listOf(),
                              override val stateNetwork: String? = null,
                              override val stateSync: String = "",
                              val doShowBiometricAuth: Boolean = false) : BaseViewModel.ApplicationViewState
}
