/*
 * A custom ConstraintLayout serves as the forgot-password view: the user picks phone or email
 * recovery, types the matching value and presses send. Two radio buttons are built in code, and
 * the selection shows one input, clears the other and reports the chosen type to the presenter.
 * Typed values and send clicks go to the presenter as Observables, and the presenter returns a
 * view state that render draws. inject should run before init so the initial radio selection can
 * come from the presenter. Without it, email is checked by default.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexForgotPasswordView.Companion.EMAIL_TYPE
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexForgotPasswordView.Companion.PHONE_TYPE
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.hideKeyboard
import com.talronor.clm.mobile.telmedex.util.style.TelmedexRadioButtonStyles
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobile.telmedex.util.updateLayoutDirection
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.CLMRadioGroup
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.screen_forgot_password_telmedex.view.*

class TelmedexForgotPasswordScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexLoginContract.TelmedexForgotPasswordView,
    RadioGroup.OnCheckedChangeListener {

    // Set only in inject. The radio setup checks isInitialized, but the checked-change handler and
    // the prefix spinner listener call it directly.
    override lateinit var presenter: TelmedexLoginContract.TelmedexForgotPasswordPresenter
    // Keeps the prefix spinner adapter from being built more than once: the first render with a
    // non-empty prefix list builds it, and later renders leave it alone.
    private var isFirstTime = true
    private lateinit var emailRadioButton: CLMRadioButton
    private lateinit var phoneRadioButton: CLMRadioButton

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Resolves the presenter from the Kodein injector, passing this view and the hosting
        // fragment as the factory argument.
        presenter = injector(context).with(Pair<TelmedexLoginContract.TelmedexForgotPasswordView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        // Runs the contract's default init before the screen-specific setup.
        super<TelmedexLoginContract.TelmedexForgotPasswordView>.init()
        initToolbar()
        initRadioGroup()
    }

    private fun initToolbar() {
        with(forgotPasswordToolbarBig) {
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_login_forgotPassword_title_question))
            setBackgroundImage(context.withDrawable(R.drawable.il_login_header))
        }
    }

    private fun initRadioGroup() {
        //Configuration for RadioGroup
        forgotPasswordRadioGroup.orientation = LinearLayout.VERTICAL
        // The divider drawable is drawn before the first button, between the two buttons and after
        // the last one.
        forgotPasswordRadioGroup.dividerDrawable = ContextCompat.getDrawable(forgotPasswordRadioGroup.context, R.drawable.divider_horizontal)
        forgotPasswordRadioGroup.showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END

        //Configuration for radioGroup layout params
        val radioButtonLayoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Every side gets a 16 dp margin, converted to pixels for this context's density. Both
            // buttons share this single params object.
            setMargins(CLMResourcesResolver.convertDpToPx(16, forgotPasswordRadioGroup.context),
                CLMResourcesResolver.convertDpToPx(16, forgotPasswordRadioGroup.context),
                CLMResourcesResolver.convertDpToPx(16, forgotPasswordRadioGroup.context),
                CLMResourcesResolver.convertDpToPx(16, forgotPasswordRadioGroup.context))
        }

        // Phone is added before email, so it sits on top.
        initPhoneRadioButton(radioButtonLayoutParams, forgotPasswordRadioGroup)

        initEmailRadioButton(radioButtonLayoutParams, forgotPasswordRadioGroup)

        // The listener is attached only after both buttons have their checked state. Those first
        // assignments do not reach onCheckedChanged, so the field visibility below is set by hand.
        forgotPasswordRadioGroup.setOnCheckedChangeListener(this)

        // These lines set up the layout at start to match the initially checked button.
        val isPhoneChecked = phoneRadioButton.radioButton.isChecked
        // For example, with no presenter injected the phone button is unchecked, so the spinner
        // and phone field are hidden and the email field is shown.
        forgotPasswordPrefixSpinner.visibility = if (isPhoneChecked) View.VISIBLE else View.GONE
        forgotPasswordPhoneEditText.visibility = if (isPhoneChecked) View.VISIBLE else View.GONE
        forgotPasswordEmailEditText.visibility = if (isPhoneChecked) View.GONE else View.VISIBLE
    }

    private fun initPhoneRadioButton(radioButtonLayoutParams: RadioGroup.LayoutParams, clmRadioGroup: CLMRadioGroup) {
        phoneRadioButton = CLMRadioButton(context).apply {
            setStyle(TelmedexRadioButtonStyles.PRIMARY)

            radioButton.apply {
                updateLayoutDirection()
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = radioButtonLayoutParams
                id = PHONE_ID
                // Checked only when a presenter exists and already reports PHONE_TYPE. Otherwise
                // false.
                isChecked = this@TelmedexForgotPasswordScreen::presenter.isInitialized && presenter.getSelectedType() == PHONE_TYPE
                text = context.getString(R.string.labels_login_radioButton_mobile_number)
                // a reused button must be detached before it is added to the group
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
            }

            clmRadioGroup.addView(this)
        }
    }

    private fun initEmailRadioButton(radioButtonLayoutParams: RadioGroup.LayoutParams, clmRadioGroup: CLMRadioGroup) {
        emailRadioButton = CLMRadioButton(context).apply {
            setStyle(TelmedexRadioButtonStyles.PRIMARY)
            radioButton.apply {
                updateLayoutDirection()
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = radioButtonLayoutParams
                id = EMAIL_ID
                // Checked when no presenter exists yet, which makes email the default, or when the
                // presenter reports EMAIL_TYPE.
                isChecked = !this@TelmedexForgotPasswordScreen::presenter.isInitialized || presenter.getSelectedType() == EMAIL_TYPE
                text = context.getString(R.string.labels_login_radioButton_email)
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
            }

            clmRadioGroup.addView(this)
        }
    }

    // Switching methods hides and empties the other field, so no stale value from it is kept. Ids
    // other than the two known ones are ignored.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            PHONE_ID -> {
                forgotPasswordEmailEditText.apply {
                    visibility = View.GONE
                    text = ""
                }
                forgotPasswordPhoneEditText.visibility = View.VISIBLE
                forgotPasswordPrefixSpinner.visibility = View.VISIBLE
                presenter.selectedType(PHONE_TYPE)
            }
            EMAIL_ID -> {
                forgotPasswordPhoneEditText.apply {
                    visibility = View.GONE
                    text = ""
                }

                forgotPasswordPrefixSpinner.visibility = View.GONE
                forgotPasswordEmailEditText.visibility = View.VISIBLE
                presenter.selectedType(EMAIL_TYPE)
            }
        }
    }

    /**
     * Observable values
     */

    override fun emailChanged(): Observable<String> {
        return RxTextView.textChanges(forgotPasswordEmailEditText.editInputText).skipInitialValue().map { it.toString().trim() }
    }

    override fun phoneChanged(): Observable<String> {
        // Same rules as the email stream, applied to the phone input.
        return RxTextView.textChanges(forgotPasswordPhoneEditText.editInputText).skipInitialValue().map { it.toString().trim() }
    }

    override fun sendPressed(): Observable<Any> {
        // Clicks on the send button, passed through the project's throttle helper before the
        // presenter receives them.
        return RxView.clicks(forgotPasswordSendButton).throttle()
    }

    override fun hideKeyboard() {
        forgotPasswordEmailEditText.editInputText.hideKeyboard()
    }

    override fun setPhoneNumber(phoneNumber: String) {
        // Because this changes the text after the initial value, phoneChanged emits the new number
        // too.
        forgotPasswordPhoneEditText.editInputText.setText(phoneNumber)
    }

    /**
     * State rendering
     */

    override fun render(state: TelmedexLoginContract.TelmedexForgotPasswordViewState) {
        //loading spinner
        forgotPasswordProgress.renderProgress(state.showProgress)

        // init Spinner if first time
        if (state.prefixList.isNotEmpty() && isFirstTime) {
            // The flag is cleared before the spinner is built, so later states do not rebuild the
            // adapter or reset the user's choice.
            isFirstTime = false
            initPrefixSpinner(state.prefixList, state.prefixNumber)
        }

        //buttons
        renderButtons(state.isValid)

        // Called on every render. It can only switch the toolbar to the error background.
        renderToolbarError(state.showInternalError)

        renderEmailValidity(state.isValidEmail, state.emailError)

        renderPhoneValidity(state.isValidPhone, state.phoneError)
    }

    private fun initPrefixSpinner(prefixList: List<Dictionary>, prefixNumber: String) {
        with(forgotPasswordPrefixSpinner) {
            // Copies each dictionary entry's code, value and image id into the adapter's data
            // type.
            val prefixesList = prefixList.map { ClmCoreDataContract.PrefixPhoneData(it.code, it.value, it.imageId) }.toMutableList()
            // A placeholder goes in at position 0, so spinner positions are shifted by one.
            // Position 0 is the placeholder, and position 3 maps to prefixList[2].
            prefixesList.add(0, ClmCoreDataContract.PrefixPhoneData("EMPTY", "EMPTY", null, ""))
            val list = prefixesList.toList()
            // The string resource passed here is the spinner's prefix label.
            adapter = TelmedexPrefixSpinnerAdapter(context, R.layout.item_prefix_spinner, 0, list, R.string.labels_login_forgotPassword_spinner_phonePrefix)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The raw spinner position is passed on, including the placeholder offset. The
                    // presenter has to subtract one to index prefixList.
                    presenter.onPrefixSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // A blank prefix leaves the spinner at its default position, the placeholder.
            if (prefixNumber.isNotBlank()) {
                setSelection(list.indexOfFirst {
                    // The "+" sign is ignored on both sides, so "+359" matches "359".
                    it.prefix.replace("+", "") == prefixNumber.replace("+", "")
                })
            }
        }
    }

    private fun renderButtons(isValid: Boolean) {
        // A valid form shows the send button fully opaque and clickable. An invalid form dims it
        // to 30% and disables it.
        if (isValid) {
            forgotPasswordSendButton.alpha = 1f
            forgotPasswordSendButton.isEnabled = true
        } else {
            forgotPasswordSendButton.alpha = 0.3f
            forgotPasswordSendButton.isEnabled = false
        }
    }

    private fun renderToolbarError(showInternalError: Boolean) {
        if (showInternalError)
            // Swaps the header image for the red background. A later state with showInternalError
            // false leaves it unchanged.
            forgotPasswordToolbarBig.setBackgroundImage(context.withDrawable(R.drawable.red_background))
    }

    private fun renderEmailValidity(isValidEmail: Boolean, emailError: String?) {
        if (isValidEmail)
            // Null clears the field's error. An invalid state shows emailError, which may itself
            // be null.
            forgotPasswordEmailEditText.setError(null)
        else
            forgotPasswordEmailEditText.setError(emailError)
    }

    private fun renderPhoneValidity(isValidPhone: Boolean, phoneError: String?) {
        if (isValidPhone)
            // Same rule as the email field, using phoneError.
            forgotPasswordPhoneEditText.setError(null)
        else
            forgotPasswordPhoneEditText.setError(phoneError)
    }

    companion object {
        /**
         * Fixed ids assigned to the inner radio buttons. onCheckedChanged tells the two choices
         * apart by them.
         */
        private const val EMAIL_ID = 1001
        private const val PHONE_ID = 1002

        /**
         * Navigation point that opens this screen's layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_forgot_password_telmedex)
    }
}
