/*
 * Builds the household invite-member form as a ConstraintLayout that the presenter drives: each
 * input (name, surname, relationship, email, phone, identifier, program-member switch, send
 * button) is exposed as an RxJava Observable, and render fills the two spinners from an
 * InviteViewState. Validation runs in checkButtonVisibility, which reads the current state back
 * from the presenter, sets error texts on the email and phone fields, and enables or dims the send
 * button. inject must run before render or any user interaction, because the prefix spinner
 * listener and checkButtonVisibility both use the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.member

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.adapter.ClmSimpleDictionarySpinnerAdapter
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class InviteMemberScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), HouseholdContract.InviteMemberView {

    companion object {
        /**
         * Navigation point that ties this view to the screen_invite_member layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_invite_member)
    }

    /**
     * Assigned only in inject; any access before that throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: HouseholdContract.InviteMemberPresenter

    override fun init() {
        // The qualified super call picks the default init from InviteMemberView; the toolbar and
        // field listeners are set up after it.
        super<HouseholdContract.InviteMemberView>.init()
        initToolbar()
        initViews()
    }

    private fun initToolbar() {
        val clmToolbarBig = findViewById<CLMToolbarBig>(R.id.inviteMemberToolbar)

        clmToolbarBig
                .apply {
                    setState(ToolbarContract.State.BACK)
                    setTitle(context.getString(R.string.labels_household_invate_member))
                    hideBackgroundImage()
                }
    }

    private fun initViews() {
        findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).run {
            // The phone field shows the required-field error only when focus leaves it while its
            // text is blank; leaving it with text clears the error.
            editInputText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    setError(
                            findViewById(R.id.inviteMemberPhoneEditText),
                            findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).text.isBlank()
                    )
                }
            }
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter using a pair of this view and the hosting fragment as the
        // factory argument.
        presenter = context.injector().with(Pair<HouseholdContract.InviteMemberView, Fragment>(this, fragment)).instance()
    }

    override fun isProgramMemberChanged(): Observable<Boolean> {
        // skipInitialValue means only user toggles emit. When the switch turns off, the map step
        // resets the prefix spinner to position 0 (the placeholder entry) and empties the phone
        // and identifier fields. That reset only happens while something is subscribed.
        return RxCompoundButton.checkedChanges(this.findViewById<CLMSwitch>(R.id.inviteMemberSwitch).clmSwitchs)
                .skipInitialValue()
                .map {
                    if (!it) {
                        findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).setSelection(0)
                        findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).text = ""
                        findViewById<CLMEditText>(R.id.identifier).text = ""
                    }
                    it
                }
    }

    override fun showProgramMemberView() {
        findViewById<CLMLabel>(R.id.infoLabel).visibility = View.VISIBLE
        findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).visibility = View.VISIBLE
        findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).visibility = View.VISIBLE
        findViewById<CLMEditText>(R.id.identifier).visibility = View.VISIBLE
    }

    override fun hideProgramMemberView() {
        findViewById<CLMLabel>(R.id.infoLabel).visibility = View.GONE
        findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).visibility = View.GONE
        findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).visibility = View.GONE
        // The identifier becomes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the other three fields collapse.
        findViewById<CLMEditText>(R.id.identifier).visibility = View.INVISIBLE
    }

    override fun nameChanged(): Observable<String> {
        // skipInitialValue stops the current, usually empty, text from emitting when the presenter
        // subscribes.
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.name).editInputText)
                .skipInitialValue()
                .map { it.toString() }
    }

    override fun surnameChanged(): Observable<String> {
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.lastName).editInputText)
                .skipInitialValue()
                .map { it.toString() }
    }

    override fun relationshipSelected(): Observable<Int> {
        return RxAdapterView.itemSelections(findViewById<CLMSpinner>(R.id.relationShip))
                .skipInitialValue()
    }

    /**
     * Unlike name and surname, this stream does not skip the initial value, so the current email
     * text emits as soon as it is subscribed.
     */
    override fun emailChanged(): Observable<String> {
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.email).editInputText)
                .map { it.toString() }
    }

    override fun mobileNumberChanged(): Observable<String> {
        // Each change also sets or clears the required error on the phone field, so the error
        // tracks typing as well as focus loss.
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).editInputText).skipInitialValue()
                .map {
                    setError(
                            findViewById(R.id.inviteMemberPhoneEditText),
                            it.toString().isBlank()
                    )
                    it.toString()
                }
    }

    override fun identifierChanged(): Observable<String> {
        // Also emits the current identifier text right away on subscription, since there is no
        // skipInitialValue.
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.identifier).editInputText)
                .map { it.toString() }
    }

    override fun sendPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.sendButton))
    }

    /**
     * Rebuilds both spinner adapters on every call. An IllegalStateException from the prefix setup
     * is logged and sent to Crashlytics instead of being thrown, and the phone input type is still
     * set to numeric afterwards.
     */
    override fun render(state: HouseholdContract.InviteViewState) {
        initRelationshipSpinner(state.relationshipDictionary, state.relationShipCode)
        try {
            initPrefixSpinner(state.prefixList, state.prefixNumber)
        } catch (exception: IllegalStateException) {
            ClmLogger.log(exception.message ?: exception.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText).setInputType(InputType.TYPE_CLASS_NUMBER)
    }

    private fun initRelationshipSpinner(relationshipDictionary: List<Dictionary>, relationShipCode: String?) {
        val prompt = context.getString(R.string.labels_household_invite_relationship)
        val relationshipAdapter = ClmSimpleDictionarySpinnerAdapter<Dictionary>(
                context,
                list = relationshipDictionary,
                hintString = prompt
        )
        findViewById<CLMSpinner>(R.id.relationShip).apply {
            adapter = relationshipAdapter
            // if selection code equals current value - select it
            if (!relationShipCode.isNullOrBlank()) {
                // Selects the position of the first dictionary entry whose code equals the state's
                // code. A null or blank code leaves the spinner's selection unchanged.
                setSelection(relationshipDictionary.indexOfFirst { it.code == relationShipCode })
            }
        }
    }

    private fun initPrefixSpinner(prefixList: List<Dictionary>, prefixNumber: String?) {
        val prefixes =
                prefixList.map {
                    ClmCoreDataContract.PrefixPhoneData(it.code, it.value, it.imageId)
                }
        val data =
                prefixes.toMutableList().apply {
                    // The placeholder at index 0 shifts every real prefix down by one spinner
                    // position. Position 0 is therefore the "nothing chosen" state that
                    // isProgramMemberChanged resets to.
                    add(0, ClmCoreDataContract.PrefixPhoneData("EMPTY", "EMPTY", null, ""))
                }.toList()
        findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).apply {
            adapter = TelmedexPrefixSpinnerAdapter(context, list = data, hint = R.string.labels_login_spinner_prefix)
            // Selections made in code with setSelection, including the one made just below, also
            // reach this listener and so call presenter.onPrefixChanged.
            onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            presenter.onPrefixChanged()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
        }
        // Prefixes are compared with "+" removed, so "+48" matches "48". The spinner position is
        // the list index plus one because of the placeholder; a match at index 2 selects position
        // 3. If more than one prefix matches, the last match wins.
        prefixes.forEach {
            if (it.prefix.replace("+", "") == prefixNumber?.replace("+", ""))
                findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).setSelection(prefixes.indexOf(it) + 1)
        }
    }

    override fun getPrefixSpinnerCode(): String = findViewById<CLMSpinner>(R.id.inviteMemberPrefixSpinner).selectedItem as String

    override fun checkButtonVisibility() {
        // Validation works on the presenter's current state, not on the widget texts.
        val state = presenter.getState()

        val isEmailCorrect = isEmailCorrect(state)
        val isPhoneCorrect = isPhoneCorrect(state)

        setEmailError(findViewById<CLMEditText>(R.id.email), isEmailCorrect)
        setPhoneError(findViewById<CLMEditText>(R.id.inviteMemberPhoneEditText), isPhoneCorrect)

        // The button is enabled only when the required fields are present and both the email and
        // phone checks pass.
        if (fieldsAreNotBlank(state) && isEmailCorrect && isPhoneCorrect) {
            findViewById<CLMButton>(R.id.sendButton).run {
                alpha = 1F
                isEnabled = true
            }
        } else {
            findViewById<CLMButton>(R.id.sendButton).run {
                // Otherwise the button is half transparent and disabled, so taps produce no click
                // events.
                alpha = 0.5F
                isEnabled = false
            }
        }
    }

    /**
     * The relationship is always required, plus at least one way to reach the member: an email, an
     * identifier, or a prefix together with a mobile number. Because && binds tighter than ||, a
     * relationship set with prefix "+48" but a blank mobile and no email or identifier gives
     * false.
     */
    private fun fieldsAreNotBlank(state: HouseholdContract.InviteViewState) =
            !state.relationShipCode.isNullOrBlank() &&
                    (!state.email.isNullOrBlank() ||
                            !state.identifier.isNullOrBlank() ||
                            !state.prefixNumber.isNullOrBlank() && !state.mobileNumber.isNullOrBlank())

    /**
     * With no pattern or a null email, the email counts as valid. Otherwise the whole email string
     * must match the regex.
     */
    private fun isEmailCorrect(state: HouseholdContract.InviteViewState) =
            when {
                state.emailPattern != null && state.email != null -> {
                    state
                            .emailPattern!!
                            .toRegex()
                            .matches(state.email!!)
                }
                else -> true
            }

    /**
     * The phone is checked only when there is a pattern and a non-empty mobile number. The regex
     * is tested against prefix and number joined together: prefix "+48" and mobile "123" are
     * tested as "+48123".
     */
    private fun isPhoneCorrect(state: HouseholdContract.InviteViewState) =
            when {
                state.phonePattern != null && !state.mobileNumber.isNullOrEmpty() -> {
                    state
                            .phonePattern!!
                            .toRegex()
                            .matches("${state.prefixNumber}${state.mobileNumber}")
                }
                else -> true
            }

    /**
     * The as? cast makes this do nothing when the view is not a CLMEditText.
     */
    private fun setError(view: View, isBlank: Boolean) {
        (view as? CLMEditText)
                ?.apply {
                    error = if (isBlank) context.getString(R.string.labels_household_edit_text_required_error) else null
                }
    }

    private fun setEmailError(view: View, isEmailValid: Boolean) {
        (view as? CLMEditText)
                ?.apply {
                    error = if (isEmailValid) null else context.getString(R.string.labels_household_email_invalid_error)
                }
    }

    /**
     * Uses a hard cast, unlike the two helpers above, so a view that is not a CLMEditText throws
     * ClassCastException here.
     */
    private fun setPhoneError(view: View, isPhoneValid: Boolean) {
        (view as CLMEditText).error =
                if (isPhoneValid) null else context.getString(R.string.labels_household_mobile_invalid_error)
    }

}
