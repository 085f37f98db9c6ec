/*
 * Renders the refresh-login screen as a custom ConstraintLayout that acts as the view side of a
 * presenter contract. The presenter is resolved from Kodein in inject, so inject must run before
 * anything touches it. User input is exposed as Rx observables built over clicks and text changes,
 * which the presenter subscribes to. The presenter then pushes TelmedexLoginViewState back through
 * render, which sets biometric visibility, progress, the prefilled login and field errors.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.presentation.LoginScreen
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_refresh_login_omv.view.*

class TelmedexRefreshLoginScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexLoginContract.TelmedexRefreshLoginView {

    // Assigned only in inject, so reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexLoginContract.TelmedexRefreshLoginPresenter

    companion object {
        /**
         * The navigator reaches this screen through this layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_refresh_login_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The factory argument pairs this view with the hosting fragment, so the presenter is
        // built for this exact view and fragment pair.
        presenter = injector(context).with(Pair<TelmedexLoginContract.TelmedexRefreshLoginView, Fragment>(this, fragment)).instance()
        //Hide main menu on login page
        injector(context).kodein.instance<MenuContract.View>().hide()
    }

    override fun init() {
       // Runs the contract's default init before the screen-specific setup below.
       super<TelmedexLoginContract.TelmedexRefreshLoginView>.init()
        screen_refresh_login_omv_toolbar.setTitle(context.getString(R.string.login_toolbar_title))
        screen_refresh_login_omv_toolbar.setState(ToolbarContract.State.BACK)
        // On the password field's IME action, focus moves to the toolbar first and then the
        // keyboard is hidden, so no input field keeps focus once the keyboard closes.
        screen_refresh_login_omv_password_edit_text.onImeClick = {
            requestToolbarFocus()
            hideKeyboard()
        }
    }

    override fun loginPressed() : Observable<Any> = RxView.clicks(screen_refresh_login_omv_button_login)

    override fun biometricPressed() : Observable<Any> = RxView.clicks(screen_refresh_login_biometric_card_view)

    // RxTextView emits the current text on subscribe, and skip(1) drops it. The prefill done in
    // render still counts as a change, so the presenter receives the locked username through this
    // stream.
    override fun loginChanged() : Observable<String> = RxTextView.textChanges(screen_refresh_login_omv_email_edit_text.editInputText).skip(1).map { it.toString().trim()  }

    override fun prefixChanged(): Observable<Int> = TODO("Not yet implemented")

    override fun phoneChanged(): Observable<String> = TODO("Not yet implemented")

    // Unlike the login stream, nothing is skipped here, so the presenter gets the current password
    // text as soon as it subscribes.
    override fun passwordChanged() : Observable<String> = RxTextView.textChanges(screen_refresh_login_omv_password_edit_text.editInputText).map { it.toString().trim() }

    override fun resetPasswordPressed(): Observable<Any> = RxView.clicks(screen_refresh_login_omv_button_forgot_password)

    override fun hideKeyboard(){
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard is hidden for the whole window,
        // whichever field holds focus.
        inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        screen_refresh_login_omv_toolbar.requestFocus()
    }

    override fun resendActivationPressed(): Observable<Any> = RxView.clicks(screen_refresh_login_omv_button_resend_activation)

    override fun render(state: TelmedexLoginContract.TelmedexLoginViewState){
        handleBiometricAuthVisibility(state)

        if(state.showProgress){
            screen_refresh_login_omv_progress_bar.show()
        }else{
            screen_refresh_login_omv_progress_bar.hide()
        }

        // Prefill the known login once and lock the field
        if(state.username.isNotEmpty()){
            // The text is set only while the field is empty, so later renders cannot overwrite the
            // text already in the field.
            if(screen_refresh_login_omv_email_edit_text.editInputText.text.isNullOrEmpty()){
                screen_refresh_login_omv_email_edit_text.editInputText.setText(state.username, TextView.BufferType.EDITABLE)
                screen_refresh_login_omv_email_edit_text.editInputText.isEnabled = false
            }
        }

        // With an internal error, the local resource message is shown only if the field is still
        // empty. Otherwise any message from the state is shown. Neither branch clears the other
        // field's error; only the else branch clears both.
        when(state.fieldType){
            TelmedexLoginContract.LoginFieldType.LOGIN -> {
                if(state.showInternalError){
                    if(screen_refresh_login_omv_email_edit_text.editInputText.text.isNullOrEmpty()){
                        screen_refresh_login_omv_email_edit_text.setError(context.getString(R.string.login_email_label_error))
                    }
                }else{
                    if(!state.message.isNullOrEmpty()){
                        screen_refresh_login_omv_email_edit_text.setError(state.message)
                    }
                }
            }
            TelmedexLoginContract.LoginFieldType.PASSWORD -> {
                if(state.showInternalError){
                    if(screen_refresh_login_omv_password_edit_text.editInputText.text.isNullOrEmpty()){
                        screen_refresh_login_omv_password_edit_text.setError(context.getString(R.string.login_password_label_error))
                    }
                }else{
                    if(!state.message.isNullOrEmpty()){
                        screen_refresh_login_omv_password_edit_text.setError(state.message)
                    }
                }
            }
            else -> {
                screen_refresh_login_omv_email_edit_text.setError(null)
                screen_refresh_login_omv_password_edit_text.setError(null)
            }
        }
    }

    private fun handleBiometricAuthVisibility(state: TelmedexLoginContract.TelmedexLoginViewState) {
        with(state) {
            // grantedUserBiometricPermission is nullable, and == true treats null as not granted.
            // For example, supportBiometric true, hasEncryptedPassword true and a null permission
            // give GONE.
            if (supportBiometric && hasEncryptedPassword && (grantedUserBiometricPermission == true)) {
                screen_refresh_login_biometric_card_view.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the card takes no space in the layout when
                // hidden.
                screen_refresh_login_biometric_card_view.visibility = View.GONE
            }
        }

    }

    // This screen renders only TelmedexLoginViewState
    override fun render(state: LoginScreen.LoginViewState) {
    }
}
