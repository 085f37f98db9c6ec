/*
 * Builds a single-field profile editor inside an Android custom view. render picks an editor from
 * the view state's route, inflates its layout into contentLayout, and wires the inputs back to the
 * customer details, the presenter or the attribute being edited. Built-in routes such as full
 * name, email, phone or nationality have their own builders. Any other route is treated as a
 * custom attribute code, and the attribute's value type chooses a text, number, date, date-time,
 * single-choice, yes/no or multi-choice editor. Editors reach storage through the small
 * TextListener and RadioGroupListener interfaces, so the same widget code serves both direct field
 * writes and presenter calls. Validators attached by editors collect in observableList, and render
 * combines them so the done button follows their validity; inject must run before render, because
 * the presenter, fragment and formatters are set there.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.presentation.adapter.TelmedexLabelInFieldRequiredValidator
import com.talronor.clm.mobile.telmedex.enroll.presentation.adapter.TelmedexPhoneNumberAndPrefixLabelInFieldValidator
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.TelmedexMyAccoundDetailsRecordTag
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexCurrencySpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexKeyValueSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMCheckBox
import com.talronor.clm.mobileapp.core.util.components.CLMCombinedValidator
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMFieldRequiredValidator
import com.talronor.clm.mobileapp.core.util.components.CLMLinearLayout
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.CLMRegexValidator
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.textChanges

import io.reactivex.Observable
import io.reactivex.rxkotlin.combineLatest

import kotlinx.android.synthetic.main.screen_edit_account.view.*

import java.util.Calendar
import java.util.regex.Pattern

/**
 * A LinearLayout-based view implementing the edit customer view contract. Beyond the validator
 * list it keeps no data of its own: it reads everything from the state passed to render and writes
 * edits back into that state or through the presenter.
 */
class TelmedexEditCustomerScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLMLinearLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexEditCustomerView {

    companion object {
        /**
         * Navigation target bound to the screen_edit_account layout. The synthetic views used
         * throughout (toolbar, contentLayout, description, editCustomerButton, the progress bar
         * and the blank screen) come from that layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_edit_account)
    }

    /**
     * Set in inject. Its layoutInflater inflates every editor layout, so building any editor
     * before inject throws on this lateinit.
     */
    private lateinit var fragment: BaseFragment
    private lateinit var dateFormatter : ClmDateFormatter
    /**
     * A second formatter instance, fetched under its own tag in inject and used only by the
     * built-in birthday editor. The attribute date and date-time editors use dateFormatter
     * instead.
     */
    private lateinit var dateFormatterBirthday : ClmDateFormatter
    /**
     * Validity streams from the validators that editors attach. render combines them after the
     * editor is built, so an editor must add its validator while it is being built, before that
     * combine runs.
     */
    private val observableList = arrayListOf<Observable<Boolean>>()
    override lateinit var presenter: TelmedexMemberContract.TelmedexEditCustomerPresenter

    override fun init() {
        // Calls the contract interface's default init through the qualified super call, then sets
        // up the toolbar.
        super<TelmedexMemberContract.TelmedexEditCustomerView>.init()
        initToolbar()
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved from the Kodein injector with the view and fragment pair as
        // the factory argument, which ties it to this view instance and its fragment.
        presenter = context.injector().with<Pair<TelmedexMemberContract.TelmedexEditCustomerView, Fragment>>(this to fragment).instance()
        this.fragment = fragment
        dateFormatter = context.injector().instance<ClmDateFormatter>()
        dateFormatterBirthday = context.injector().instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_6")
    }

    private fun initToolbar(){
        toolbar.hideBackgroundImage()
        toolbar.setState(ToolbarContract.State.DEFAULT)
        // The first right icon acts as close. The keyboard is hidden first, and only then does the
        // presenter handle the close.
        toolbar.onFirstRightIconClick = {
            hideKeyboard()
            presenter.onCloseClicked()
        }
        toolbar.setFirstRightCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_close))
    }

    override fun hideKeyboard() {
        // The activity comes from the injected wrapper and may be null, in which case nothing is
        // hidden.
        context.injector().instance<ActivityWrapper>().activity?.let {
            it.hideKeyboard()
        }
    }

    /**
     * Throttled click stream of the done button for the presenter to consume. Whether the button
     * can be clicked at all is decided by setDoneButtonActive.
     */
    override fun sendPressed(): Observable<Any> =
            RxView.clicks(editCustomerButton).throttle()

    override fun render(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        renderProgress(state.renderProgress)
        // The editor is built only once: the layout must still be empty, the customer details
        // loaded and minimalAge non-blank, and later renders only update the progress bar.
        // Branches that wait for a list (countries, prefixes, currencies, nationalities) add
        // nothing until it arrives. The layout then stays empty, and a later render builds the
        // editor.
        if (contentLayout.childCount == 0 && state.customerDetails != null && state.minimalAge.isNotBlank()) {
            contentLayout.removeAllViews()
            when {
                state.route == TelmedexMyAccoundDetailsRecordTag.GENDER.toString() -> logicGender(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.BIRTHDAY.toString() -> logicBirthDay(state = state)
                state.route == TelmedexMyAccoundDetailsRecordTag.USERNAME.toString() -> logicUsername(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.FULL_NAME.toString() -> logicFullName(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.CHANGE_EMAIL.toString() -> logicChangeEmail(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.COUNTRY.toString() -> if(state.countries.isNotEmpty()) {logicChangeCountry(state)}
                state.route == TelmedexMyAccoundDetailsRecordTag.PHONE_NUMBER.toString() -> if(state.prefixList.isNotEmpty()) {logicPhoneNumber(state)}
                state.route == TelmedexMyAccoundDetailsRecordTag.SALUTION_TYPE.toString() -> logicSalutation(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.EMPLOYEEID.toString() -> logicEmployeeId(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.ADDRESSES.toString() -> logicAddresses(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.TERMS.toString() -> logicTerms(state)
                state.route == TelmedexMyAccoundDetailsRecordTag.CURRENCY.toString() -> if(state.downloadedCurrencies) {logicCurrency(state)}
                state.route == TelmedexMyAccoundDetailsRecordTag.NATIONALITY.toString() -> if (state.downloadedCountries) {logicNationality(state)}
                // Any remaining route is taken as a custom attribute code and resolved against the
                // state's attribute definitions and the profile's stored attributes.
                state.route != "" -> {
                    var attribute: Attribute? = null
                    // A customer value is shown through the matching definition, with the value
                    // taken from the profile.
                    state.customerDetails?.attributes?.forEach { profileAttribute ->
                        if (profileAttribute.code == state.route) {
                            // When the profile holds this attribute, the last definition with the
                            // same code is wrapped by delegation. Name, type, description and
                            // choices come from the definition, while value starts as the
                            // profile's value and is stored and written in the wrapper itself.
                            attribute = state.attributes.lastOrNull { it.code == state.route }?.let { definition ->
                                object : Attribute by definition {
                                    override var value: String = profileAttribute.value
                                }
                            }
                        }
                    }
                    // Without a profile value, the matching definition itself is used. Each match
                    // overwrites the previous one, so the last definition with the code wins.
                    if (attribute == null) {
                        state.attributes.forEach {
                            if (it.code == state.route) {
                                attribute = it
                            }
                        }
                    }
                    // Records the edited code on the state. It stays null when no definition
                    // carries the route code, and in that case no editor is built below.
                    state.sendAttributeCode = attribute?.code
                    state.attributes.forEach {
                        if (it.code == state.route) {
                            // The attribute's value type decides which editor is shown
                            when (it.valueType) {
                                "S" -> {
                                    // Short text editor: the attribute name is the toolbar title
                                    // and the route code is the hint.
                                    logicShortText(attribute?.name ?: "", state.route ?: "", AttributeProfileListener(attribute, presenter))
                                }
                                "D" -> {
                                    // The !! holds in this branch. It runs only for a definition
                                    // whose code matches the route, and both lookups above then
                                    // yield an attribute.
                                    logicDate(attribute?.name ?: "",attribute!!)
                                }
                                "I", "R" -> {
                                    // Both number types reuse the short text editor with numeric
                                    // input. The attribute name is used as both title and hint.
                                    logicShortText(attribute?.name ?: "", attribute?.name
                                        ?: "", AttributeProfileListener(attribute, presenter),
                                        InputType.TYPE_CLASS_NUMBER)
                                }
                                "T" -> {
                                    logicLongText(attribute?.name ?: "", attribute?.name
                                        ?: "", AttributeProfileListener(attribute, presenter))
                                }
                                "C" -> {
                                    // The date-time editor stores the display-formatted date-time
                                    // string. Every change goes straight to the presenter under
                                    // the attribute code.
                                    logicDateTime(attribute?.name ?: "", object : TextListener {
                                        override var value: String
                                            get() = attribute?.value ?: ""
                                            set(value) {
                                                attribute?.let { selected -> presenter.setValueAttribute(selected.code, value) }
                                            }
                                    })
                                }
                                "L" -> {
                                    // Each allowed value serves as both the stored code and the
                                    // shown label. For example, a choice "Blue" becomes the pair
                                    // ("Blue", "Blue").
                                    val titles: ArrayList<Pair<String, String>> = ArrayList()
                                    it.valuesList?.forEach {
                                        titles.add(Pair(it,it))
                                    }
                                    // If the definition lists no values, no editor is added and
                                    // the layout stays empty.
                                    if (titles.isNotEmpty()) {
                                        logicList(attribute?.name ?: "", titles, AttributeProfileListener(attribute, presenter))
                                    }
                                }
                                "B" -> {
                                    // Yes/no is stored as "0" or "1", and the radio buttons show
                                    // localized labels for them.
                                    val titles = listOf(
                                            Pair("0", context.getString(R.string.labels_account_customerEdit_boolean_false)),
                                            Pair("1", context.getString(R.string.labels_account_customerEdit_boolean_true)))
                                    logicList(attribute?.name ?: "", titles, object : TextListener {
                                        // Any stored value other than "0" or "1" reads as empty.
                                        // No option then matches, so none starts checked.
                                        override var value: String
                                            get() = titles.firstOrNull { title -> title.first == attribute?.value }?.first ?: ""
                                            set(value) {
                                                attribute?.let { selected -> presenter.setValueAttribute(selected.code, value) }
                                            }
                                    })
                                }
                                "M" -> {
                                    // The definition supplies the checkbox titles. The resolved
                                    // attribute, which may be the profile-backed wrapper, receives
                                    // the checked list.
                                    logicMultiChoice(attribute?.name ?: "", it, attribute)
                                }
                            }
                        }
                        // This runs on every pass of the loop, not only for the matching
                        // definition. Each pass sets the same text, the resolved attribute's
                        // description or empty.
                        description.text = attribute?.description ?: ""
                    }
                }
            }
            // Enables the done button only while every collected validator last reported valid.
            // For example, an email that passes the required check but fails the format check
            // gives false. combineLatest waits until each source has emitted once; with no
            // validators collected it emits nothing, so the button keeps whatever state the editor
            // set.
            observableList.combineLatest { validities -> validities.all { it } }.subscribe {
                setDoneButtonActive(it)
            }
        }
    }

    private fun renderProgress(show: Boolean) =
            editCustomerProgressBar.renderProgress(show)

    /**
     * Country editor on the shared single-spinner layout, fed with the state's country list and
     * the profile address country.
     */
    private fun logicChangeCountry(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_title_country)

        val countries: List<ClmCoreDataContract.KeyValueData> = state.countries
        val countryFromCustomerProfile = state.customerDetails?.address?.country
        val view = fragment.layoutInflater.inflate(R.layout.edit_nationality, null)

        // The helper first selects by code. The value match below runs afterwards and wins when it
        // finds an entry: if the profile country equals the value at index 3, index 3 ends up
        // selected even if the code match chose another.
        initCountrySpinner(countries, view, countryFromCustomerProfile)

        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).visibility = View.VISIBLE

        if (countries.isNotEmpty()) {
            val selection = countries.indexOfFirst {
                it.value == countryFromCustomerProfile
            }

            if (selection > -1) {
                view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).setSelection(selection)
            }
        }

        contentLayout.addView(view)
    }

    private fun initCountrySpinner(
        countries: List<ClmCoreDataContract.KeyValueData>,
        view: View,
        countryFromCustomerProfile: String?
    ) {
        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).apply {
            adapter = TelmedexKeyValueSpinnerAdapter(context, list = countries, hint = R.string.labels_account_country)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The raw spinner position is sent to the presenter; no code is looked up
                    // here.
                    presenter.onCountrySelected (position)
                }
            }
            if (!countryFromCustomerProfile.isNullOrEmpty()) {
                // Each entry is rebuilt as a new KeyValueData. indexOf therefore finds the
                // original only through KeyValueData equality, not identity.
                countries.map { ClmCoreDataContract.KeyValueData(it.code, it.value) }.forEach {
                    if (it.code == countryFromCustomerProfile) {
                        val data = ClmCoreDataContract.KeyValueData(it.code, it.value)
                        setSelection(countries.indexOf(data))
                    }
                }
            }
        }
    }

    /**
     * Always returns an empty code. The chosen country reaches the presenter through
     * onCountrySelected instead.
     */
    override fun getCountrySpinnerCode(): String = ""

    private fun logicFullName(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_editFullname)
        val view = fragment.layoutInflater.inflate(R.layout.edit_full_name, null)
        // A missing name is rendered as a single space. isNullOrBlank counts that as missing, so
        // the done button stays off until real text is typed.
        view.findViewById<CLMEditText>(R.id.firstNameEditText).renderText(state.customerDetails?.firstName
                ?: " ")
        view.findViewById<CLMEditText>(R.id.lastNameEditText).renderText(state.customerDetails?.lastName
                ?: " ")

        view.findViewById<CLMEditText>(R.id.firstNameEditText).editInputText.textChanges()
                .map { it.toString() }
                .subscribe {
                    // Every keystroke writes straight into the state's customer details. The
                    // button is then set from both names, which overrides the single-field result
                    // that validateName just applied.
                    state.customerDetails?.firstName = it
                    validateName(it, view.findViewById(R.id.firstNameEditText))
                    setDoneButtonActive(!state.customerDetails?.firstName.isNullOrBlank() && !state.customerDetails?.lastName.isNullOrBlank())
                }

        view.findViewById<CLMEditText>(R.id.lastNameEditText).editInputText.textChanges()
                .map { it.toString() }
                .subscribe {
                    state.customerDetails?.lastName = it
                    validateName(it, view.findViewById(R.id.lastNameEditText))
                    setDoneButtonActive(!state.customerDetails?.firstName.isNullOrBlank() && !state.customerDetails?.lastName.isNullOrBlank())
                }

        contentLayout.addView(view)
    }

    /**
     * Shows or clears the required error on the given field, and sets the done button from that
     * field alone.
     */
    fun validateName(name: String?, nameEditText: CLMEditText) {
        val isNameValid = !name.isNullOrBlank()
        renderNameValidity(isNameValid, nameEditText)
        // Here the button follows only the field passed in. The full name editor then sets it
        // from both names.
        setDoneButtonActive(!name.isNullOrBlank() && isNameValid)
    }

    /**
     * A valid name clears the field error; a blank one shows the localized field-required message.
     */
    private fun renderNameValidity(isNameValid: Boolean, editText: CLMEditText) {
        if (isNameValid) {
            editText.setError(null)
        } else {
            editText.setError(context.getString(R.string.labels_cma_core_validation_fieldRequired))
        }
    }

    /**
     * Salutation editor on the shared spinner layout. Both the helper and the index lookup below
     * match by code, so the second selection repeats the first.
     */
    private fun logicSalutation(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_salutationType)

        val titles: List<ClmCoreDataContract.KeyValueData> = state.titlesList
        val titleFromCustomerProfile = state.customerDetails?.title
        val view = fragment.layoutInflater.inflate(R.layout.edit_nationality, null)

        initTitleSpinner(titles, view, titleFromCustomerProfile)

        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).visibility = View.VISIBLE

        if (titles.isNotEmpty()) {
            val selection = titles.indexOfFirst {
                it.code == titleFromCustomerProfile
            }

            if (selection > -1) {
                view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).setSelection(selection)
            }
        }

        contentLayout.addView(view)
    }

    private fun initTitleSpinner(
        titles: List<ClmCoreDataContract.KeyValueData>,
        view: View,
        titlesFromCustomerProfile: String?
    ) {
        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).apply {
            adapter = TelmedexKeyValueSpinnerAdapter(context, list = titles, hint = R.string.labels_member_account_salutationType)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    presenter.onTitleSelected (position)
                }
            }
            if (!titlesFromCustomerProfile.isNullOrEmpty()) {
                titles.forEach {
                    if (it.code == titlesFromCustomerProfile) {
                        setSelection(titles.indexOf(it))
                    }
                }
            }
        }
    }

    /**
     * Uses the short text defaults for title and hint, binds the text directly to state.userLogin,
     * and gets a required validator from logicShortText.
     */
    private fun logicUsername(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        logicShortText(listener = object : TextListener {
            override var value: String
                get() = state.userLogin
                set(value) {
                    state.userLogin = value
                }
        })
    }

    /**
     * Gender codes and labels become radio options, and the chosen code is written to
     * customerDetails.gender. The description is hidden, and the list editor inflates and adds its
     * own layout.
     */
    private fun logicGender(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_chooseGender)
        description.visibility = View.GONE
        val view = fragment.layoutInflater.inflate(R.layout.edit_gender, null)
        if (state.genderList.isNotEmpty()) {
            val titles: ArrayList<Pair<String, String>> = ArrayList()
            state.genderList.forEach {
                titles.add(Pair(it.code, it.value))
            }
            logicList(resources.getString(R.string.labels_member_account_chooseGender), titles, object : TextListener {
                override var value: String
                    get() = state.customerDetails?.gender ?: ""
                    set(value) {
                        state.customerDetails?.gender = value
                    }
            })
        }
    }

    private fun logicChangeEmail(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_changeEmail)
        val view = fragment.layoutInflater.inflate(R.layout.edit_change_email, null)

        // A null or empty email starts the field blank. The !! is reached only after that check
        // has confirmed the email exists.
        view.findViewById<CLMEditText>(R.id.newEmailEditText).text =
                if (state.customerDetails?.address?.email.isNullOrEmpty()) "" else state.customerDetails?.address!!.email
        // Required and format checks combine into one validity stream. render's combine feeds that
        // stream to the done button.
        val validator = CLMCombinedValidator(
                CLMFieldRequiredValidator(false, context.getString(R.string.labels_cma_core_validation_fieldRequired)),
                CLMRegexValidator(regex = state.emailPattern ?: "",
                        errorMessage = context.getString(R.string.labels_cma_core_error_emailInvalid))
        )
        observableList.add(validator.attachTo(view.findViewById(R.id.newEmailEditText)))
        view.findViewById<CLMEditText>(R.id.newEmailEditText).editInputText.textChanges()
                .map { it.toString() }
                .subscribe {
                    // The typed email is written into the address on every change, valid or not.
                    // Validity only governs the button.
                    state.customerDetails?.address?.email = it
                }

        contentLayout.addView(view)
    }

    /**
     * Currency editor on the same spinner layout. Both selection passes match the profile currency
     * by code.
     */
    private fun logicCurrency(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_title_currency)

        val currencies: List<ClmCoreDataContract.CurrencyData> = state.currencies
        val currencyFromCustomerProfile = state.customerDetails?.currency
        val view = fragment.layoutInflater.inflate(R.layout.edit_nationality, null)

        initCurrencySpinner(currencies, view, currencyFromCustomerProfile)

        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).visibility = View.VISIBLE

        if (currencies.isNotEmpty()) {
            val selection = currencies.indexOfFirst {
                it.code == currencyFromCustomerProfile
            }

            if (selection > -1) {
                view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).setSelection(selection)
            }
        }

        contentLayout.addView(view)
    }

    private fun initCurrencySpinner(
        currencies: List<ClmCoreDataContract.CurrencyData>,
        view: View,
        currencyFromCustomerProfile: String?
    ) {
        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).apply {
            adapter = TelmedexCurrencySpinnerAdapter(context, list = currencies, hint = R.string.labels_member_account_currency)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    presenter.onCurrencySelected (position)
                }
            }
            if (!currencyFromCustomerProfile.isNullOrEmpty()) {
                currencies.forEach {
                    if (it.code == currencyFromCustomerProfile) {
                        setSelection(currencies.indexOf(it))
                    }
                }
            }
        }
    }

    private fun logicNationality(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_member_account_title_nationality)

        val nationalities: List<ClmCoreDataContract.KeyValueData> = state.nationalities
        // The value match below reads nationality from the presenter's current state. The spinner
        // helper instead matches by code against the passed state's nationality.
        val nationalityFromCustomerProfile = presenter.getState().customerDetails?.nationality
        val view = fragment.layoutInflater.inflate(R.layout.edit_nationality, null)

        // The list is sorted by value here and again for the index lookup below. Both positions
        // therefore refer to the same order the spinner shows.
        initNationalitySpinner(
            nationalities.sortedBy { it.value },
            view,
            state.customerDetails?.nationality
        )

        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).visibility = View.VISIBLE

        if (nationalities.isNotEmpty()) {
            val selection = nationalities.sortedBy { it.value }.indexOfFirst {
                it.value == nationalityFromCustomerProfile
            }

            if (selection > -1) {
                view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).setSelection(selection)
            }
        }

        contentLayout.addView(view)

    }

    private fun initNationalitySpinner(
        countries: List<ClmCoreDataContract.KeyValueData>,
        view: View,
        nationalityFromCustomerProfile: String?
    ) {
        view.findViewById<CLMSpinner>(R.id.accountNationalitySpinner).apply {
            adapter = TelmedexKeyValueSpinnerAdapter(context, list = countries, hint = R.string.labels_account_nationality)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position refers to the value-sorted list held by the adapter, not the
                    // state's original order.
                    presenter.onNationalitySelected (position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            if (!nationalityFromCustomerProfile.isNullOrEmpty()) {
                countries.forEach {
                    if (it.code == nationalityFromCustomerProfile) {
                        setSelection(countries.indexOf(it))
                    }
                }
            }
        }
    }

    private fun logicPhoneNumber(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        val userLogin = presenter.getState().userLogin
        // Prefixes are sorted in descending string order, and every index and position in this
        // editor refers to that order.
        val prefixCountry = presenter.getState().prefixList.sortedByDescending { it.prefix }
        // The login holds the prefix and the number separated by "||"
        val phone = userLogin.substringBefore("||")
        // Example: a login of "+44||5551234" gives phone "+44" and phoneFull "5551234". Without
        // the separator, both substring calls return the whole login.
        val phoneFull = userLogin.substringAfter("||")
        val view = fragment.layoutInflater.inflate(R.layout.edit_phone_number, null)
        val prefixFromCustomerProfile = state.customerDetails?.address?.mobilePrefix

        // The helper selects the prefix whose code equals the profile mobile prefix. The match
        // below against the login's prefix part runs afterwards and wins when it finds an entry.
        initPrefixSpinner(prefixCountry, view, prefixFromCustomerProfile, state.phonePattern ?: "")

        toolbar.setTitle(R.string.labels_account_phoneNumber)
        view.findViewById<CLMSpinner>(R.id.accountPrefixSpinner).visibility = View.VISIBLE

        if (prefixCountry.isNotEmpty()) {
            val selection = prefixCountry.indexOfFirst {
                it.prefix == phone
            }

            if (selection > -1) {
                view.findViewById<CLMSpinner>(R.id.accountPrefixSpinner).setSelection(selection)
            }
        }

        view.findViewById<CLMEditText>(R.id.phoneNumberEditText).apply {
            visibility = View.VISIBLE
            // The part after the separator is kept only if it still contains both "+" and "||". A
            // login with a single separator therefore leaves the field blank at this point.
            text = if (phoneFull.isNotBlank()) {
                if (phoneFull.contains("+") && phoneFull.contains("||")) {
                    phoneFull
                } else {
                    ""
                }
            } else {
                ""
            }
        }
        view.findViewById<CLMEditText>(R.id.phoneNumberEditText).setInputType(InputType.TYPE_CLASS_NUMBER)

        // The profile's mobile then replaces whatever was set above, and empties the field when
        // the mobile is absent.
        view.findViewById<CLMEditText>(R.id.phoneNumberEditText).text = state.customerDetails?.address?.mobile ?: ""

        val message = context.getString(R.string.labels_enrollment_step4_editText_phoneNumber)
        // Required check plus a combined phone-and-prefix check. The second reads the prefix
        // spinner, so the number is judged together with the chosen prefix.
        val validator = CLMCombinedValidator(
            TelmedexLabelInFieldRequiredValidator(false, context.getString(R.string.labels_cma_core_validation_fieldRequired),
                message),
            TelmedexPhoneNumberAndPrefixLabelInFieldValidator(false, context.getString(R.string.labels_cma_core_validation_phone),
                view.findViewById(R.id.accountPrefixSpinner), message, state.phonePattern ?: "")
        ).attachTo(view.findViewById(R.id.phoneNumberEditText))
        observableList.add(validator)

        view.findViewById<CLMEditText>(R.id.phoneNumberEditText).editInputText.textChanges()
            .map { it.toString() }
            .subscribe {
                state.customerDetails?.address?.mobile = it
            }

        contentLayout.addView(view)

    }

    private fun initPrefixSpinner(
        prefixList: List<ClmCoreDataContract.PrefixPhoneData>,
        view: View,
        prefixFromCustomerProfile: String?,
        regex: String
    ){
        view.findViewById<CLMSpinner>(R.id.accountPrefixSpinner).apply {
            adapter = TelmedexPrefixSpinnerAdapter(context, R.layout.item_prefix_spinner,
                list = prefixList, hint = R.string.labels_login_spinner_prefix)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Each selection the spinner reports, including the profile-driven one below,
                    // first rechecks the typed number with the new prefix and then tells the
                    // presenter.
                    validateMobileNumber(prefixList[position], view, regex)
                    presenter.onPrefixSelected (position)
                }
            }
            if (!prefixFromCustomerProfile.isNullOrEmpty()) {
                prefixList.forEach {
                    // "+" is stripped on both sides, so codes such as "+44" and "44" count as
                    // equal.
                    if (it.code.replace("+", "") == prefixFromCustomerProfile.replace("+", "")) {
                        setSelection(prefixList.indexOf(it))
                    }
                }
            }
        }
    }

    private fun validateMobileNumber(prefixPhoneData: ClmCoreDataContract.PrefixPhoneData, view: View, regex: String) {
        // A pattern that fails to compile falls back to one accepting any single-line text, which
        // keeps the check from throwing.
        val pattern = try {
            Pattern.compile(regex)
        } catch (e: Exception) {
            Pattern.compile("^.*$")
        }

        view.findViewById<CLMEditText>(R.id.phoneNumberEditText).apply {
            // The prefix is prepended before matching, so "+44" with field text "5551234" is
            // tested as "+445551234".
            if (pattern.matcher(prefixPhoneData.prefix.plus(text)).matches()) {
                setError(null)
                // This sets the button directly, alongside the validator stream combined in
                // render. Whichever of the two fires last decides the button's state.
                setDoneButtonActive(true)
            } else {
                setError(this@TelmedexEditCustomerScreen.context.getString(R.string.labels_core_validation_errorMessageInvalidPhone))

                setDoneButtonActive(false)
            }
        }

    }

    private fun logicEmployeeId(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_account_employeeId_toolbar_title)
        val view = fragment.layoutInflater.inflate(R.layout.edit_employeeid, null)

        view.findViewById<CLMEditText>(R.id.employeeIdEditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        // Numeric input only. A missing employee id is rendered as a single space.
        view.findViewById<CLMEditText>(R.id.employeeIdEditText).renderText(state.customerDetails?.employeeId
                ?: " ")

        view.findViewById<CLMEditText>(R.id.employeeIdEditText).editInputText.textChanges()
            .map { it.toString() }
            .subscribe {
                state.customerDetails?.employeeId = it
            }

        // The error is shown only while the state flags an employee id error and editing is not
        // finished; otherwise any error is cleared.
        if (!state.isFinishEdit && state.isEmployeeIdError) {
            view.findViewById<CLMEditText>(R.id.employeeIdEditText).setError(context.getString(R.string.labels_account_employeeId_description_error))
        } else {
            view.findViewById<CLMEditText>(R.id.employeeIdEditText).setError(null)
        }

        contentLayout.addView(view)
    }

    private fun logicTerms(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
    }

    private fun logicAddresses(state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(R.string.labels_account_addresses_chooseAddress)
        val view = fragment.layoutInflater.inflate(R.layout.edit_addresses, null)
        if (state.genderList.isNotEmpty()) {
            val titles: ArrayList<Pair<String, String>> = ArrayList()
            state.genderList.forEach {
                titles.add(Pair(it.code, it.value))
            }
            logicList(resources.getString(R.string.labels_account_addresses_chooseAddress), titles, object : TextListener {
                override var value: String
                    get() = state.customerDetails?.gender ?: ""
                    set(value) {
                        state.customerDetails?.gender = value
                    }
            })
        }
    }

    /**
     * valuesList!! requires the definition to have choices, and their count becomes the list size.
     * Checked titles are written into profileAttribute.value directly, not through the presenter.
     */
    private fun logicMultiChoice(toolbarTitle: String, attribute: Attribute, profileAttribute: Attribute?) {
        val view = fragment.layoutInflater.inflate(R.layout.edit_multichoice, null)
        val items: CLMListView = view.findViewById(R.id.multiChoiceList)
        toolbar.setTitle(toolbarTitle)
        items.setLayout(R.layout.edit_multichoice_item)
        items.render(CheckBoxesRenderable(attribute.valuesList?.size ?: 0, attribute.valuesList!!, object : TextListener {
            override var value: String
                get() = profileAttribute?.value ?: ""
                set(value) {
                    profileAttribute?.value = value
                }
        }))
        contentLayout.addView(view)
    }

    /**
     * Renders one checkbox per title and keeps the answer as a comma-separated list of checked
     * titles, updated on every click.
     */
    class CheckBoxesRenderable(
        override val size: Int,
        val titles: List<String>,
        private val answer: TextListener
    ) : Architecture.CLMListView.Renderable {

        companion object {
            // Titles made only of digits are aligned differently
            val regex = "\\d+"
        }

        override fun bindView(view: View, position: Int) {
            // Spaces are removed before the digits test. "1 000" counts as a number and is
            // end-aligned; "A1" is start-aligned.
            if (titles[position].replace(" ", "").matches(regex.toRegex())) {
                view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox.textAlignment =
                    View.TEXT_ALIGNMENT_TEXT_END
            } else {
                view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox.textAlignment =
                    View.TEXT_ALIGNMENT_TEXT_START
            }
            view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox.text = titles[position]
            view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox
            // The answer keeps the checked titles as a comma separated list
            if (answer.value != "") {
                // A title is checked only when it equals a whole element. "Red,Blue" checks "Blue"
                // but not "Blu".
                answer.value.split(",").forEach {
                    if (it == titles[position]) {
                        view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox.isChecked = true
                    }
                }
            }
            view.findViewById<CLMCheckBox>(R.id.checkbox).checkbox.setOnClickListener {
                // Checking appends the title: "Red" becomes "Red,Blue", and from empty the value
                // becomes just "Blue".
                if ((it as CheckBox).isChecked) {
                    if (answer.value != "") {
                        answer.value = answer.value + "," + titles[position]
                    } else {
                        answer.value = titles[position]
                    }
                } else {
                    if (answer.value != "") {
                        // Unchecking removes every element equal to the title, duplicates
                        // included, then rebuilds with commas between the remaining elements.
                        // "Red,Blue,Green" minus Blue gives "Red,Green".
                        val tempList = answer.value.split(",").toMutableList()
                        answer.value.split(",").forEach {
                            if (it == titles[position]) {
                                tempList.remove(it)
                            }
                        }
                        // Each assignment goes through the answer's setter, so storage receives
                        // every intermediate string ("", "Red,", then "Red,Green") before the
                        // final value.
                        answer.value = ""
                        tempList.forEachIndexed { index, s ->
                            if (index == tempList.size - 1) {
                                answer.value = answer.value + s
                            } else {
                                answer.value = answer.value + s + ","
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The edit_username layout is shared by every short and long text editor. The default title
     * and hint are the username labels.
     */
    private fun logicShortText(
            toolbarTitle: String = resources.getString(R.string.labels_member_account_editUsername),
            hint: String = resources.getString(R.string.labels_member_account_username),
            listener: TextListener,
            inputType: Int = -1
    ) {
        toolbar.setTitle(toolbarTitle)
        val view = fragment.layoutInflater.inflate(R.layout.edit_username, null)
        view.findViewById<CLMEditText>(R.id.usernameEditText).renderText(listener.value)
        view.findViewById<CLMEditText>(R.id.usernameEditText).renderHint(hint)
        // Each change is written through the listener. The caller therefore decides whether text
        // lands in the state or goes to the presenter.
        view.findViewById<CLMEditText>(R.id.usernameEditText).editInputText.textChanges()
                .map { it.toString() }
                .subscribe { listener.value = it }
        // An inputType of -1 keeps the layout's own input type; any other value replaces it.
        if(inputType != -1) {
            view.findViewById<CLMEditText>(R.id.usernameEditText).setInputType(inputType)
        }
        // The required validator joins observableList, so render keeps the button off while the
        // field is empty.
        val validator = CLMCombinedValidator(
                CLMFieldRequiredValidator()
        ).attachTo(view.findViewById(R.id.usernameEditText))
        observableList.add(validator)

        contentLayout.addView(view)
    }

    private fun logicLongText(
            toolbarTitle: String = resources.getString(R.string.labels_member_account_editUsername),
            hint: String = resources.getString(R.string.labels_member_account_username),
            listener: TextListener
    ) {
        toolbar.setTitle(toolbarTitle)
        val view = fragment.layoutInflater.inflate(R.layout.edit_username, null)
        view.findViewById<CLMEditText>(R.id.usernameEditText).renderText(listener.value)
        view.findViewById<CLMEditText>(R.id.usernameEditText).renderHint(hint)
        // Fixed six-line height with multi-line text input. Otherwise this matches the short text
        // editor, required validator included.
        view.findViewById<CLMEditText>(R.id.usernameEditText).setMinLine(6)
        view.findViewById<CLMEditText>(R.id.usernameEditText).setMaxLine(6)
        view.findViewById<CLMEditText>(R.id.usernameEditText).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        view.findViewById<CLMEditText>(R.id.usernameEditText).editInputText.textChanges()
            .map { it.toString() }
            .subscribe { listener.value = it }
        val validator = CLMCombinedValidator(
                CLMFieldRequiredValidator()
        ).attachTo(view.findViewById(R.id.usernameEditText))
        observableList.add(validator)

        contentLayout.addView(view)
    }

    /**
     * Shows the titles as a radio group. The default title is the salutation label.
     */
    private fun logicList(title: String = resources.getString(R.string.labels_member_account_salutationType), titles: List<Pair<String, String>>, listener: TextListener) {
        toolbar.setTitle(title)
        val view = fragment.layoutInflater.inflate(R.layout.edit_list, null)
        val rg = view.findViewById<RadioGroup>(R.id.listRadioGroup)

        // Both the code setter and setValue write listener.value. logicRadioGroup reads code for
        // the initial check and calls setValue on each change.
        logicRadioGroup(rg, titles, object : RadioGroupListener {
            override var code: String
                get() = listener.value
                set(value) {
                    listener.value = value
                }

            override fun setValue(value: String) {
                listener.value = value
            }
        })

        contentLayout.addView(view)
    }

    private fun logicDate(title: String = resources.getString(R.string.labels_member_account_editDayOfBirth), attribute: Attribute) {
        toolbar.setTitle(title)
        val view = fragment.layoutInflater.inflate(R.layout.edit_birthday, null)
        // The hint is the app date format in upper case.
        view.findViewById<CLMEditText>(R.id.birthdayEditText).renderHint(dateFormatter.appDateFormat.toUpperCase())
        val calendar = Calendar.getInstance()

        // Typing is disabled; the value comes only from the picker.
        view.findViewById<CLMEditText>(R.id.birthdayEditText).setInputType(InputType.TYPE_NULL)
        if (attribute.value == ""){
            view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText("")
        } else {
            view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(dateFormatter.parseAndFormatDate(attribute.value)?:"")
        }
        // With an empty value the calendar, and so the picker, starts on today.
        if (attribute.value != "") {
            calendar.time = dateFormatter.parseDate(attribute.value)
        }
        val mDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val myFormat = dateFormatter
            view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(myFormat.parseAndFormatDate(calendar.timeInMillis))
            // The presenter receives the serialized date under the attribute code, while the field
            // shows the display form.
            presenter.setValueAttribute(attribute.code,
                dateFormatter.parseAndSerializeDate(calendar.timeInMillis))
        }
        // The picker runs in a Holo light dialog theme with the CLM date style and opens on the
        // calendar's current date.
        val datePickerDialog = CLMDatePickerDialog(ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                R.style.CLMDateDialog, mDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        datePickerDialog.datePicker.calendarViewShown = false
        datePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        datePickerDialog.setAllDividerColor(R.string.styles_color_transparent)
        datePickerDialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.dialog_rounded))

        // Not focusable in touch mode, so a tap arrives as a click. The focus listener also opens
        // the picker when focus arrives some other way.
        view.findViewById<CLMEditText>(R.id.birthdayEditText).setFocusableInTouchMode(false)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnClickListener { datePickerDialog.show() }
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnFocusChangeListener { _, p1 ->
            if (p1) datePickerDialog.show()
        }

        contentLayout.addView(view)
    }

    /**
     * Built-in birthday editor. It uses the tagged birthday formatter for display, parsing and
     * serializing.
     */
    private fun logicBirthDay(title: String = resources.getString(R.string.labels_member_account_editDayOfBirth), state: TelmedexMemberContract.TelmedexEditCustomerViewState) {
        toolbar.setTitle(title)
        val view = fragment.layoutInflater.inflate(R.layout.edit_birthday, null)

        view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(dateFormatterBirthday.parseAndFormatDate((state.customerDetails?.birthDate
                ?: "")))
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0)
        val calendar = Calendar.getInstance()

        view.findViewById<CLMEditText>(R.id.birthdayEditText).setInputType(InputType.TYPE_NULL)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(dateFormatterBirthday.parseAndFormatDate(
            (state.customerDetails?.birthDate ?: "")
        ))

        // A birth date that does not parse leaves the calendar on today.
        dateFormatterBirthday.parseDate(state.customerDetails?.birthDate
                ?: "")?.let { calendar.time = it }

        val mDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val myFormat = calendar.timeInMillis
            view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(dateFormatterBirthday.parseAndFormatDate(myFormat))
            // The serialized date is written straight into customerDetails; no presenter call is
            // made.
            state.customerDetails?.birthDate = dateFormatterBirthday.parseAndSerializeDate(myFormat)
        }
        val dialogContext = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
        val datePickerDialog = CLMDatePickerDialog(dialogContext,
                R.style.CLMDateDialog, mDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        datePickerDialog.datePicker.calendarViewShown = false
        // Dates after the current moment cannot be picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        datePickerDialog.setAllDividerColor(R.string.styles_color_transparent)
        datePickerDialog.window?.setBackgroundDrawable(dialogContext.withDrawable(R.drawable.dialog_rounded))

        view.findViewById<CLMEditText>(R.id.birthdayEditText).setFocusableInTouchMode(false)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnClickListener { datePickerDialog.show() }
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnFocusChangeListener { _, p1 ->
            if (p1) datePickerDialog.show()
        }

        contentLayout.addView(view)
    }

    /**
     * Date-time editor that chains a date picker into a time picker. It adds a required validator
     * like the text editors.
     */
    private fun logicDateTime(title: String, listener: TextListener) {
        toolbar.setTitle(title)
        val view = fragment.layoutInflater.inflate(R.layout.edit_birthday, null)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).renderHint(dateFormatter.appDateTimeFormat)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0)
        val calendar = Calendar.getInstance()

        view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(listener.value)

        view.findViewById<CLMEditText>(R.id.birthdayEditText).setInputType(InputType.TYPE_NULL)

        val mTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minutes)
            // Seconds are zeroed, so the stored value has minute precision.
            calendar.set(Calendar.SECOND, 0)
            view.findViewById<CLMEditText>(R.id.birthdayEditText).renderText(dateFormatter.parseAndFormatDateTime(calendar.timeInMillis))
            // The listener receives the display-formatted date-time, the same form that
            // parseDateTime reads back when the editor opens.
            listener.value = dateFormatter.parseAndFormatDateTime(calendar.timeInMillis)
        }
        // Built before the calendar is seeded from the value. It therefore opens at the current
        // clock time in 24-hour mode, while the date picker below opens on the stored date.
        val timePickerDialog = TimePickerDialog(context, mTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
        timePickerDialog.window?.setBackgroundDrawable(context.withDrawable(com.talronor.clm.mobileapp.core.R.drawable.dialog_rounded))

        dateFormatter.parseDateTime(listener.value)?.let { calendar.time = it }
        // The time picker is shown once a date has been picked
        val mDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            timePickerDialog.show()
        }
        val datePickerDialog = CLMDatePickerDialog(ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                R.style.CLMDateDialog, mDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        datePickerDialog.datePicker.calendarViewShown = false
        datePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        datePickerDialog.setAllDividerColor(R.string.styles_color_transparent)

        view.findViewById<CLMEditText>(R.id.birthdayEditText).setFocusableInTouchMode(false)
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnClickListener { datePickerDialog.show() }
        view.findViewById<CLMEditText>(R.id.birthdayEditText).editInputText.setOnFocusChangeListener { _, p1 ->
            if (p1) datePickerDialog.show()
        }

        val validator = CLMCombinedValidator(
                CLMFieldRequiredValidator()
        ).attachTo(view.findViewById(R.id.birthdayEditText))
        observableList.add(validator)

        contentLayout.addView(view)
    }
    /**
     * Besides toggling enabled, a disabled button is dimmed to half opacity.
     */
    private fun setDoneButtonActive(active: Boolean) {
        editCustomerButton.isEnabled = active
        if (active) editCustomerButton.alpha = 1f
        else editCustomerButton.alpha = .5f
    }

    override fun showBlankScreen(show: Boolean) {
        editCustomerBlankScreen.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Read-write string bridge. Editors read value to fill the widget and assign it on each
     * change, and the implementation decides where the string is stored.
     */
    interface TextListener {
        var value: String
    }

    /**
     * Radio-group bridge. code supplies the initially checked code, and setValue receives the code
     * of each new choice.
     */
    interface RadioGroupListener {
        var code: String
        fun setValue(value: String)
    }

    /**
     * Reads the attribute's current value and forwards writes to the presenter under the attribute
     * code. With a null attribute it reads empty and drops writes.
     */
    class AttributeProfileListener(private val profileAttribute: Attribute?, val presenter: TelmedexMemberContract.TelmedexEditCustomerPresenter) : TextListener {

        override var value: String
            get() = profileAttribute?.value ?: ""
            set(value) {
                profileAttribute?.let {
                    presenter.setValueAttribute(it.code, value)
                }
            }


    }

    /**
     * Fills the group with one radio button per title and reports the chosen title's code through
     * the listener.
     */
    private fun logicRadioGroup(rg: RadioGroup, titles: List<Pair<String, String>>, listener: RadioGroupListener) {
        rg.orientation = LinearLayout.VERTICAL
        rg.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
        rg.showDividers = RadioGroup.SHOW_DIVIDER_BEGINNING or RadioGroup.SHOW_DIVIDER_MIDDLE or RadioGroup.SHOW_DIVIDER_END

        val ILP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val slayout = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // 16dp side margins and 8dp top and bottom margins, converted to pixels and shared by
        // every button.
        val marginValues = CLMResourcesResolver.convertDpToPx(16, context)
        val marginTopBottomValues = CLMResourcesResolver.convertDpToPx(8, context)
        slayout.setMargins(marginValues, marginTopBottomValues, marginValues, marginTopBottomValues)
        // Radio button ids are the title index offset by 1000
        for (x in titles.indices) {
            val radioButton = CLMRadioButton(context).apply {
                setStyle(CLMRadioButtonStyle.SECONDARY)
                // A right-to-left layout draws the radio mark after the text, on the right side.
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
                radioButton.layoutParams = slayout
                // Example: the third title (x = 2) gets id 1002, and the change listener subtracts
                // 1000 to get back index 2.
                radioButton.id = x + 1000
                radioButton.text = titles[x].second
                // Same digits-only alignment rule as the checkboxes.
                if (titles[x].second.replace(" ", "").matches(CheckBoxesRenderable.regex.toRegex())) {
                    radioButton.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                } else {
                    radioButton.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                }
                // The inner radio button is moved out of its CLMRadioButton wrapper, because a
                // view that already has a parent cannot be added to another ViewGroup.
                if(radioButton.parent != null) {
                    (radioButton.parent as ViewGroup).removeView(radioButton)
                }
                rg.addView(radioButton)
            }

            // This check runs before the change listener is attached below, so the initial
            // selection is not written back as an edit.
            if (titles[x].first == listener.code) {
                rg.check(x + 1000)
            }

        }
        // Maps the checked id back to its title index and passes that title's code, not its label.
        rg.setOnCheckedChangeListener { _, checkedId ->
            listener.setValue(titles[checkedId - 1000].first)
        }
    }
}
