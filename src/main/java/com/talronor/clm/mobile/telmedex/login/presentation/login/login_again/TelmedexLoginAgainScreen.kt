/*
 * Android view for the login-again screen: a ConstraintLayout inflated from its layout that
 * exposes button clicks and password text as Rx streams and draws each view state it is given.
 * inject obtains the presenter from the Kodein injector with this view and the hosting fragment,
 * and the presenter subscribes to the streams while it is being built, so the child views must
 * already be inflated when inject runs. render updates progress, buttons, the toolbar background
 * and the password error, and a local flag keeps that error hidden until the user has typed
 * something.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.login_again

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginAgainView
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginAgainViewState
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable

class TelmedexLoginAgainScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs, defStyleAttr
), TelmedexLoginAgainView {
    companion object {
        /**
         * Navigation point built from this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_login_again_telmedex)
    }

    private var baseFragment: BaseFragment? = null
    override lateinit var presenter: TelmedexLoginContract.TelmedexLoginAgainPresenter
    /**
     * Becomes true the first time a non-blank password is typed and is never reset, so the
     * required-field error can appear only after the user has entered something.
     */
    private var hasPasswordBeenInitialized: Boolean = false
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter with this view and the fragment as arguments, and the menu
        // view is hidden each time the screen is injected.
        presenter = context.injector.with(Pair<TelmedexLoginAgainView, Fragment>(this, fragment)).instance()
        context.injector.kodein.instance<MenuContract.View>().hide()

        baseFragment = fragment
    }

    override fun init() {
        super<TelmedexLoginAgainView>.init()
        // The toolbar starts in back state with the header image; renderToolbarError may later
        // swap that background.
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.loginAgainToolbarBig)
            .apply {
                setState(ToolbarContract.State.BACK)
                setTitle(context.getString(R.string.labels_loginAgain_mobile_label_logIn))
                setBackgroundImage(context.getDrawable(R.drawable.il_login_header))
            }
    }

    override fun passwordChanged(): Observable<String> =
        RxTextView.textChanges(findViewById<CLMEditText>(R.id.loginAgainPasswordEditText).editInputText)
            .skipInitialValue().map {
                if (!hasPasswordBeenInitialized) {
                    if (it.toString().trim().isNotEmpty()) {
                        hasPasswordBeenInitialized = true
                    }
                }
                it.toString().trim()
            }

    override fun resetPasswordPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.loginAgainButtonForgotPassword)).throttle()
    }

    override fun biometricPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.loginAgainBiometricButton)).throttle()
    }

    override fun loginPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.loginAgainButtonContinue)).throttle()
    }

    override fun hideKeyboard() {
        (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun render(state: TelmedexLoginAgainViewState) {
        findViewById<ProgressBar>(R.id.loginAgainProgress)
            .renderProgress(state.showProgress)
        renderButtons(state)
        renderToolbarError(state.showInternalError)
        renderPasswordValidity(state.isValidPassword)
    }

    private fun renderButtons(state: TelmedexLoginAgainViewState) {
        // The biometric button is only ever made visible here, when biometrics are supported and
        // an encrypted password exists; otherwise it keeps whatever visibility it already has.
        if (state.supportBiometric && state.hasEncryptedPassword)
            findViewById<CLMButton>(R.id.loginAgainBiometricButton).visibility = View.VISIBLE
        if (state.showButton) {
            findViewById<CLMButton>(R.id.loginAgainButtonContinue).apply {
                alpha = 1f
                isEnabled = true
            }
        } else {
            findViewById<CLMButton>(R.id.loginAgainButtonContinue).apply {
                // Without showButton the continue button is dimmed to 30% opacity and disabled, so
                // it cannot be clicked and loginPressed does not emit.
                alpha = 0.3f
                isEnabled = false
            }
        }
    }

    private fun renderToolbarError(showInternalError: Boolean) {
        // The red background is applied on error, and the header image is restored once it clears.
        if (showInternalError) {
            findViewById<CLMToolbarBig>(R.id.loginAgainToolbarBig)
                .setBackgroundImage(context.withDrawable(R.drawable.red_background))
        } else {
            findViewById<CLMToolbarBig>(R.id.loginAgainToolbarBig)
                .setBackgroundImage(context.getDrawable(R.drawable.il_login_header))
        }
    }

    private fun renderPasswordValidity(isValidPassword: Boolean) {
        // The error shows only when the state marks the password invalid and a non-blank value has
        // been typed at least once; in every other case the error is cleared by passing null.
        if (!isValidPassword && hasPasswordBeenInitialized) {
            findViewById<CLMEditText>(R.id.loginAgainPasswordEditText)
                .setError(context.getString(R.string.labels_cma_core_validation_fieldRequired))
        } else {
            findViewById<CLMEditText>(R.id.loginAgainPasswordEditText)
                .setError(null)
        }
    }
}
