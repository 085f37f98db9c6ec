/*
 * Provides a login view where the user picks an email tab or a phone tab with a country-prefix
 * spinner, then enters credentials. The view exposes clicks and text edits as Rx observables for
 * the presenter, and the presenter sends back a view state that `render` draws. `inject` must run
 * before `init`, tab clicks or `render`, because it sets the lateinit `presenter` and
 * `baseFragment` that those paths use. The presenter's state is read when switching tabs, so text
 * the user typed can be carried back into the newly shown field.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_login_telmedex.view.*
import kotlin.Pair

class TelmedexLoginScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), TelmedexLoginContract.TelmedexLoginView
{
    // Assigned only in `inject`, so using the view before that throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexLoginContract.TelmedexLoginPresenter

    private lateinit var baseFragment: BaseFragment

    private var hasPasswordBeenInitialized: Boolean = false

    override fun inject(fragment: BaseFragment)
    {
        super.inject(fragment)

        // The view and its fragment are passed as a pair to the injector, so the presenter it
        // resolves can be tied to this view and fragment.
        presenter = injector(context).with(Pair<TelmedexLoginContract.TelmedexLoginView, Fragment>(this, fragment)).instance()

        injector(context).instance<MenuContract.View>().hide()

        baseFragment = fragment
    }

    override fun init()
    {
        // The qualified super call runs the contract's own `init` before the toolbar and tabs are
        // set up.
        super<TelmedexLoginContract.TelmedexLoginView>.init()

        initToolbar()
        initTabs()
    }

    private fun initToolbar()
    {
        loginToolbarBig.setState(ToolbarContract.State.BACK)
        loginToolbarBig.setTitle(loginToolbarBig.context.getString(R.string.labels_login_mobile_toolbar_title))
        loginToolbarBig.setBackgroundImage(loginToolbarBig.context.getDrawable(R.drawable.il_login_header))
        loginToolbarBig.hideBackButton()

        showLanguageButton.text = context.getString(R.string.labels_login_mobile_lang)
    }

    // Draws the phone tab as selected at start-up but does not call `presenter.selectedType`, so
    // the presenter's type is set only after the first tab click.
    private fun initTabs()
    {
        loginMobileTabButton.setOnClickListener { selectMobileTab() }
        loginEmailTabButton.setOnClickListener { selectEmailTab() }

        loginEmailEditText.visibility = View.GONE
        loginPrefixSpinner.visibility = View.VISIBLE
        loginPhoneEditText.visibility = View.VISIBLE
        loginMobileTabButton.setTextColor(ContextCompat.getColor(context, R.color.telmedexPurple))
        loginMobileTabUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.telmedexPurple))

        unselectEmailTab()
    }

    override fun languagePressed(): Observable<Any>
    {
        return RxView.clicks(showLanguageButton).throttle()
    }

    private fun selectMobileTab()
    {
        val login = presenter.getState().userLogin
        val phone = login.substringAfter("||")

        loginEmailEditText.apply {
            visibility = View.GONE
            text = ""
        }
        loginPrefixSpinner.visibility = View.VISIBLE
        loginPhoneEditText.apply {
            visibility = View.VISIBLE
            // The part after "||" is put back only when the stored login holds both "+" and
            // "||"; otherwise the field starts empty.
            text = if (phone.isNotBlank() && login.contains("+") && login.contains("||")) phone else ""
        }
        // The presenter marks the phone tab with 1 and the email tab with 0.
        presenter.selectedType(1)
        loginMobileTabButton.setTextColor(ContextCompat.getColor(context, R.color.telmedexPurple))
        loginMobileTabUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.telmedexPurple))

        // Leaving the email tab does not clear the prefix, unlike leaving the phone tab.
        unselectEmailTab()
    }

    private fun selectEmailTab()
    {
        // The stored login is put back only if it contains "@", so a phone-style login leaves the
        // email field empty.
        val mail = presenter.getState().userLogin

        loginPhoneEditText.apply {
            visibility = View.GONE
            text = ""
        }
        loginPrefixSpinner.visibility = View.GONE
        loginEmailEditText.apply {
            visibility = View.VISIBLE
            text = if (mail.isNotBlank() && mail.contains("@")) mail else ""
        }
        presenter.selectedType(0)
        loginEmailTabButton.setTextColor(ContextCompat.getColor(context, R.color.telmedexPurple))
        loginEmailTabUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.telmedexPurple))

        unselectMobileTab()
    }

    private fun unselectMobileTab()
    {
        loginMobileTabButton.setTextColor(ContextCompat.getColor(context, R.color.on_surface_light_color))
        loginMobileTabUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.underlineGrey))
        // Switching to the email tab goes through here, so the presenter drops any chosen prefix.
        presenter.clearPrefix()
    }

    private fun unselectEmailTab()
    {
        loginEmailTabButton.setTextColor(ContextCompat.getColor(context, R.color.on_surface_light_color))
        loginEmailTabUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.underlineGrey))
    }

    override fun loginChanged(): Observable<String>
    {
        // `skipInitialValue` drops the text emitted on subscribe, so only real edits arrive,
        // trimmed of surrounding spaces.
        return RxTextView.textChanges(loginEmailEditText.editInputText).skipInitialValue().map {it.toString().trim()}
    }

    override fun phoneChanged(): Observable<String>
    {
        return RxTextView.textChanges(loginPhoneEditText.editInputText).skipInitialValue().map {it.toString().trim()}
    }

    override fun getPrefixSpinnerCode(): String
    {
        // The cast throws ClassCastException if the adapter's selected item is not a String.
        return loginPrefixSpinner.selectedItem as String
    }

    override fun biometricPressed(): Observable<Any>
    {
        return RxView.clicks(loginBiometricButton).throttle()
    }

    override fun continuePressed(): Observable<Any>
    {
        return RxView.clicks(loginButtonContinue).throttle()
    }

    override fun helpPressed(): Observable<Any>
    {
        return RxView.clicks(loginHelpButton).throttle()
    }

    override fun hideKeyboard()
    {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun dimBackground()
    {
        telmedexLoginScreen.loginShade.visibility = View.VISIBLE
    }

    override fun undimBackground()
    {
        telmedexLoginScreen.loginShade.visibility = View.GONE
    }

    // Each call rebuilds the spinner adapter and listener, reselects the prefix and resets the
    // phone input type, so repeated renders always redraw these from the latest state.
    override fun render(state: TelmedexLoginContract.TelmedexLoginViewState)
    {
        loginProgress.renderProgress(state.showProgress)

        initPrefixSpinner(state)

        renderButtons(state)

        loginPhoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER)

        renderToolbarError(state.showInternalError)

        renderEmailValidity(state.isValidEmail)

        renderPhoneValidity(state.isValidPhone)
    }

    private fun renderToolbarError(showInternalError: Boolean)
    {
        if(showInternalError)
        {
            // A false flag leaves the current toolbar image as it is, so the red background stays
            // once shown.
            loginToolbarBig.setBackgroundImage(context.withDrawable(R.drawable.red_background))
        }
    }

    private fun initPrefixSpinner(state: TelmedexLoginContract.TelmedexLoginViewState)
    {
        val prefixes = state.prefixList.map { ClmCoreDataContract.PrefixPhoneData(it.code, it.value, it.imageId) }
        // Index 0 holds an "EMPTY" placeholder, so each real prefix sits one position higher in
        // the spinner than in `prefixes`.
        val items = prefixes.toMutableList().also { it.add(0, ClmCoreDataContract.PrefixPhoneData("EMPTY", "EMPTY", null, "")) }.toList()

        loginPrefixSpinner.adapter = TelmedexPrefixSpinnerAdapter(loginPrefixSpinner.context, R.layout.item_prefix_spinner, list = items, hint = R.string.labels_login_mobile_spinner_prefix)
        loginPrefixSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
        {
            override fun onNothingSelected(parent: AdapterView<*>?)
            {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
            {
                // Position 0 is the placeholder, so picking it does not notify the presenter.
                if(position > 0)
                    presenter.onPrefixChanged()
            }
        }

        for(data in prefixes)
        {
            // The "+" is removed on both sides, so "+49" matches a state prefix of "49". With
            // prefixes [+48, +49] the match is at index 1, and the spinner selects position 2. If
            // several entries match, the last one set wins.
            if(data.prefix.replace("+", "") == state.prefixNumber.replace("+", ""))
                //Because first element is empty
                loginPrefixSpinner.setSelection(prefixes.indexOf(data) + 1)
        }
    }

    private fun renderButtons(state: TelmedexLoginContract.TelmedexLoginViewState)
    {
        // This only ever makes the biometric button visible; it never hides it again.
        if(state.supportBiometric && state.hasEncryptedPassword)
        {
            loginBiometricButton.visibility = View.VISIBLE
        }

        if(state.showButton)
        {
            loginButtonContinue.alpha = 1f
            loginButtonContinue.isEnabled = true
        }
        else
        {
            // The lowered alpha shows the disabled state along with `isEnabled` false.
            loginButtonContinue.alpha = 0.3f
            loginButtonContinue.isEnabled = false
        }
    }

    private fun renderEmailValidity(isValidEmail: Boolean)
    {
        // An empty field never shows an error, even when the state marks the email invalid.
        if(!isValidEmail && loginEmailEditText.text.isNotEmpty())
        {
            loginEmailEditText.setError(context.getString(R.string.labels_cma_core_error_emailInvalid))
        }
        else
        {
            loginEmailEditText.setError(null)
        }
    }

    private fun renderPhoneValidity(isValidMobile: Boolean)
    {
        // As with email, the phone error shows only for invalid, non-empty input.
        if(!isValidMobile && loginPhoneEditText.text.isNotEmpty())
        {
            loginPhoneEditText.setError(context.getString(R.string.labels_cma_core_validation_phone))
        }
        else
        {
            loginPhoneEditText.setError(null)
        }
    }

    override fun setSelectedLang(code: String)
    {
        // The presenter callback is handed to the fragment's restart-based language change, to run
        // after the language is applied.
        baseFragment.changeLanguageWithRestart(code){ presenter.afterChangedLanguage() }
    }

    companion object
    {
        // Navigation entry that binds this screen to its layout.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_login_telmedex)
    }

}
