/*
 * Provides the screen for entering and confirming a new password, as a ConstraintLayout that fills
 * the view role of a login presenter contract. The hosting fragment calls inject, which resolves
 * the presenter from the Kodein injector using this view paired with the fragment. After that,
 * init sets up the toolbar. Three Observables expose the two password fields and the send button.
 * render then applies a state object to the progress bar, text colours and field errors.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.change_password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_change_password_link.view.*

class TelmedexChangePasswordLinkScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexLoginContract.TelmedexChangePasswordLinkView{

    companion object {
        /**
         * Navigation point built from this screen's layout resource, used to reach the screen.
         */
        val ENTRY: Architecture.Navigator.NavigationPoint = Architecture.Navigator.NavigationPoint(R.layout.screen_change_password_link)
    }

    // Assigned only in inject; reading it before inject throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexLoginContract.TelmedexChangePasswordLinkPresenter
    override fun init() {
        // Runs the contract's default init first, then configures the toolbar title and hides its
        // back button.
        super<TelmedexLoginContract.TelmedexChangePasswordLinkView>.init()

        screen_change_password_link_toolbar.setTitle(context.getString(R.string.change_password_link_title))
        screen_change_password_link_toolbar.hideBackButton()
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The view-and-fragment Pair is the argument the injector's binding receives when it
        // builds the presenter.
        presenter = context.injector().with<Pair<TelmedexLoginContract.TelmedexChangePasswordLinkView, Fragment>>(this to fragment).instance()
    }

    override fun newPasswordChanged(): Observable<String> {
        // Emits the field's text as a String on every change; RxTextView.textChanges also emits
        // the current text on subscribe, so an empty field yields an initial empty string.
        return RxTextView.textChanges(screen_change_password_link_new_password.editInputText).map { it.toString() }
    }
    override fun newConfirmPasswordChanged(): Observable<String> {
        return RxTextView.textChanges(screen_change_password_link_retype_new_password.editInputText).map { it.toString() }
    }

    override fun onChangePasswordPressed(): Observable<Any> {
        // Emits one item per click on the send button.
        return RxView.clicks(screen_change_password_link_send_button)
    }

    override fun render(state: TelmedexLoginContract.TelmedexChangePasswordLinkViewState) {
        if (state.showProgress) {
            screen_change_password_link_progress_bar.visibility = View.VISIBLE
        } else {
            screen_change_password_link_progress_bar.visibility = View.GONE
        }
        val newPassword =  screen_change_password_link_new_password
        val retypePassword =  screen_change_password_link_retype_new_password

        // Text colour follows validity even when showErrors is false, so an invalid entry turns
        // red before any error message appears.
        if (!state.isValidNewPassword){
            newPassword.editInputText.setTextColor(ContextCompat.getColor(newPassword.context, R.color.on_surface_red_color))
        }
        else{
            newPassword.editInputText.setTextColor(ContextCompat.getColor(newPassword.context, R.color.on_surface_black_color))
        }

        if (!state.isValidConfirmNewPassword){
            retypePassword.editInputText.setTextColor(ContextCompat.getColor(retypePassword.context, R.color.on_surface_red_color))
        }
        else {
            retypePassword.editInputText.setTextColor(ContextCompat.getColor(retypePassword.context, R.color.on_surface_black_color))
        }

        if(state.showErrors) {
            if (!state.isValidNewPassword) {
                // An empty field always gets the fixed required message; a non-empty invalid field
                // takes the state's message, and if that is null or empty the previous error is
                // left as it was.
                if (newPassword.editInputText.text.isNullOrEmpty()){
                    newPassword.error = context.getString(R.string.change_password_link_new_password_error)
                }
                else {
                    if (!state.newPasswordErrorMessage.isNullOrEmpty()) {
                        newPassword.error = state.newPasswordErrorMessage
                    }
                }
            }

            if (!state.isValidConfirmNewPassword) {
                // The confirm field ignores state messages: empty means the required message, any
                // other text means the mismatch message.
                if(retypePassword.editInputText.text.isNullOrEmpty()){
                    retypePassword.error = context.getString(R.string.change_password_link_retype_new_password_error)
                }else {
                    retypePassword.error = context.getString(R.string.change_password_link_confirm_new_password_error_match)
                }
            }
        }
        else{
            // Turning showErrors off clears both errors at once, whatever the validity flags say.
            newPassword.error = null
            retypePassword.error = null
        }
    }

    override fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for the window holding this view's root, with no extra flags.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        // Moves focus onto the toolbar, away from whichever field held it.
        screen_change_password_link_toolbar.requestFocus()
    }

}
