/*
 * This ConstraintLayout is the biometric permission view. On init it sets up the toolbar and
 * password field, and it gets its presenter from Kodein using itself and the host fragment. Clicks
 * and text changes go out as Rx observables, and each view state is drawn as a progress bar plus
 * an error on the password field. Presenter is lateinit, so inject must run before anything reads
 * it.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class TelmedexBiometricPermissionScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexProfileContract.TelmedexBiometricPermissionView {

    companion object {
        /**
         * This navigation point is keyed to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_permission_biometric_omv)
    }

    override lateinit var presenter: TelmedexProfileContract.TelmedexBiometricPermissionPresenter

    override fun init() {
        // The qualified super call runs the init that the view interface provides.
        super<TelmedexProfileContract.TelmedexBiometricPermissionView>.init()
        findViewById<CLMToolbar>(R.id.screen_permission_biometric_toolbar).run {
            setTitle(context.getString(R.string.permission_biometric_authentication_title))
            setState(ToolbarContract.State.BACK)
        }
        findViewById<CLMEditText>(R.id.screen_permission_biometric_password).run {
            // The keyboard's action key only moves focus and hides the keyboard. Login is started
            // only by the confirm button, whose clicks the presenter turns into login.
            onImeClick = {
                this@TelmedexBiometricPermissionScreen.requestToolbarFocus()
                this@TelmedexBiometricPermissionScreen.hideKeyboard()
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein = context.injector() as KodeinAwareBase
        // The presenter is resolved with a pair of this view and the fragment as the Kodein
        // context, so the binding receives both. A null tag selects the untagged binding.
        presenter = kodein.with(Pair<TelmedexProfileContract.TelmedexBiometricPermissionView, Fragment>(this, fragment)).instance(tag = null)
    }

    override fun confirmPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_permission_biometric_confirm_button))

    /**
     * Each CharSequence is turned into a String. RxTextView.textChanges also emits the current
     * text on subscribe, so the view model receives the initial value straight away.
     */
    override fun passwordChanged(): Observable<String> = RxTextView.textChanges(findViewById<CLMEditText>(R.id.screen_permission_biometric_password).editInputText).map { it.toString() }

    override fun render(state: TelmedexProfileContract.TelmedexBiometricPermissionViewState) {
        with(state) {
            if (showProgress)
                showProgress()
            else
                hideProgress()

            // The error is always cleared first. With showInternalError, the label error appears
            // only if the field is empty, so text already typed shows no error. Otherwise the
            // state's message is shown; for example, message "x" gives error "x", while a null or
            // empty message leaves no error.
            findViewById<CLMEditText>(R.id.screen_permission_biometric_password).run { setError(null); if (showInternalError) { if (editInputText.text.isNullOrEmpty()) setError(context.getString(R.string.permission_biometric_password_label_error)) } else if (message.isNullOrEmpty()) setError(null) else setError(message) }
        }
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.screen_permission_biometric_progress_bar).hide()
    }

    private fun showProgress() {
        findViewById<ProgressBar>(R.id.screen_permission_biometric_progress_bar).show()
    }

    /**
     * Flag 0 hides the soft keyboard without extra conditions, using the root view's window token.
     */
    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        // The presenter calls this before login, so focus leaves the password field.
        findViewById<CLMToolbar>(R.id.screen_permission_biometric_toolbar).requestFocus()
    }
}
