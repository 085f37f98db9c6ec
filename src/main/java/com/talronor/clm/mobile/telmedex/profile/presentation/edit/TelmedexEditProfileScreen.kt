/*
 * A custom ConstraintLayout that acts as the view side of an edit-profile presenter contract.
 * inject pulls the presenter, image renderer and date formatter from Kodein, init wires the
 * toolbar, keyboard actions and postcode limit, and render draws each view state the presenter
 * sends. User input goes back out two ways: Rx observables for button clicks and trimmed text
 * edits that the presenter subscribes to, and direct presenter calls for gender, country, region
 * and document-type picks. The presenter answers with show/hide error calls per field and reads
 * the chosen spinner codes on demand. inject must run before init or render, because the lateinit
 * fields are read there.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.edit

import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioButton
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioGroup
import com.talronor.clm.mobile.telmedex.util.extension.maxLength
import com.talronor.clm.mobile.telmedex.util.getCustomerInitials
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_edit_profile_omv.view.*
import java.util.Calendar

class TelmedexEditProfileScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexProfileContract.TelmedexEditProfileView {

    /**
     * Set only in inject. Any click, selection or back press before that would hit an
     * uninitialised lateinit.
     */
    override lateinit var presenter: TelmedexProfileContract.TelmedexEditProfilePresenter
    private lateinit var imageRenderer: ImageRenderer
    private lateinit var dateFormatter: ClmDateFormatter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The base inject runs first. The presenter is then resolved with this view and the
        // hosting fragment passed together as a Pair argument.
        presenter = (context.injector as KodeinAwareBase)
                .with(Pair<TelmedexProfileContract.TelmedexEditProfileView, Fragment>(this, fragment)).instance()

        imageRenderer = (context.injector as KodeinAwareBase).with(fragment as Fragment).instance()
        // A tagged instance, so a ClmDateFormatter bound under another tag is never picked here.
        // Both displayed and picked birth dates go through it.
        dateFormatter =
                (context.injector as KodeinAwareBase).instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER")
    }

    override fun init() {
        // The call is qualified so it runs the contract interface's init.
        super<TelmedexProfileContract.TelmedexEditProfileView>.init()

        with(screen_edit_profile_omv_toolbar) {
            setTitle(resources.getString(R.string.edit_profile_title))
            setState(ToolbarContract.State.DEFAULT)
            onLeftIconClick = {
                presenter.onBackClick()
            }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
        }

        // Each of these three keyboard action handlers first moves focus to the toolbar, taking it
        // off the field, then closes the soft keyboard.
        screen_edit_profile_omv_postcode.onImeClick = {
            requestToolbarFocus()
            hideKeyboard()
        }

        screen_edit_profile_omv_phone.onImeClick = {
            requestToolbarFocus()
            hideKeyboard()
        }

        screen_edit_profile_omv_city.onImeClick = {
            requestToolbarFocus()
            hideKeyboard()
        }

        // Only caps the typed length at 5 characters. The postcode format is still checked by the
        // presenter, which reports it through showIncorrectPostcodeError.
        screen_edit_profile_omv_postcode.editText?.maxLength(5)
    }

    override fun onChangeAvatarPressed(): Observable<Any> =
        RxView.clicks(screen_edit_profile_omv_change_photo_button)

    override fun onSavePressed(): Observable<Any> =
        RxView.clicks(screen_edit_profile_omv_save_button)

    override fun onCancelPressed(): Observable<Any> =
        RxView.clicks(screen_edit_profile_omv_cancel_button)

    /**
     * Called again for every new state, so each block here must tolerate repeats. Text fields are
     * rewritten, spinners repopulated, the gender listener replaced and the date picker rebuilt
     * each time.
     */
    override fun render(state: TelmedexProfileContract.TelmedexEditProfileViewState) {
        if (state.showProgress) screen_edit_profile_omv_progress_bar.visibility =
            View.VISIBLE else screen_edit_profile_omv_progress_bar.visibility = View.GONE
        state.customerDetails?.let { customerDetails ->
            if (!state.deleteAvatar && state.newAvatar == null) renderAvatar(customerDetails)
            screen_edit_profile_omv_name.renderText(customerDetails.firstName)
            // A null surname leaves whatever the field already holds. The same applies to all
            // address fields when the address itself is null.
            customerDetails.lastName?.let {
                screen_edit_profile_omv_surname.renderText(it)
            }
            renderDayOfBirth(customerDetails.birthDate)
            customerDetails.address?.let {
                screen_edit_profile_omv_mail.renderText(it.email)
                screen_edit_profile_omv_phone.renderText(it.phone)
                screen_edit_profile_omv_street.renderText(it.street)
                screen_edit_profile_omv_building_number.renderText(it.house)
                screen_edit_profile_omv_city.renderText(it.city)
                screen_edit_profile_omv_postcode.renderText(it.postalCode)
            }
            state.genders?.let { genders ->
                if (screen_edit_profile_omv_gender_radio_group.buttons.size < genders.size) {
                    val stringList = arrayListOf<String>()
                    stringList.addAll(genders.map {
                        it.value
                    })
                    screen_edit_profile_omv_gender_radio_group.initRadioButtons(genders.size, true, 0)
                    screen_edit_profile_omv_gender_radio_group.initLabels(stringList.toTypedArray())
                    for (gender in genders.withIndex()) {
                        // The button whose gender code equals the customer's stored code is
                        // checked. If no code matches, nothing is checked.
                        if (gender.value.code == customerDetails.gender) screen_edit_profile_omv_gender_radio_group.setCheckedButton(
                            gender.index
                        )
                    }
                }
            }
        }
        // The listener is replaced on every render so it reads the newest state's gender list. It
        // maps the checked button's label back to its code. If no label matches, the presenter
        // receives an empty string.
        screen_edit_profile_omv_gender_radio_group.listener = (object :
            TelmedexRadioGroup.CheckedChangeListener {
            override fun onCheckedChanged(radioButton: TelmedexRadioButton?) {
                if (radioButton != null && state.genders != null) {
                    var selectedCode = ""
                    for (gender in state.genders!!) {
                        if (gender.value == radioButton.getLabel()) {
                            selectedCode = gender.code
                        }
                    }
                    presenter.onGenderChanged(selectedCode)
                }
            }
        })

        // Country entries become (code, display value) pairs sorted by display value, with a
        // placeholder pair prepended at index 0. For example, "Spain" and "Austria" become
        // [placeholder, Austria, Spain]. A null or empty list leaves the spinner as it was.
        state.countries?.let { countries ->
            if (!countries.isNullOrEmpty()) {
                val spinner = screen_edit_profile_omv_country
                val items = countries
                        .asSequence()
                        .map {
                            Pair(it.code, it.value)
                        }
                        .sortedBy { it.second }
                        .toList()
                        .toMutableList()
                // The placeholder is not one of the countries, so the preselection loop below
                // never matches it.
                items.add(0, Pair("PLACEHOLDER_CODE", context.getString(R.string.edit_profile_country)))

                spinner.setItems(items.toList())

                // map is used only to iterate. Any country whose code equals the customer's
                // address country is selected.
                countries.map {
                    if (it.code == state.customerDetails?.address?.country) {
                        spinner.setItem(it.code)
                    }
                }

                // The callback carries no code. The presenter reads the current one back through
                // getCountrySpinnerCode.
                spinner.onRemoveItemSelected = {
                    presenter.onCountryChanged()
                }
            }
        }

        // Uses the same build, sort, placeholder and preselect steps as countries. The match is
        // made against the address region, and changes are reported through onRegionChanged.
        state.regions?.let { regions ->
            if (!regions.isNullOrEmpty()) {
                val spinner = screen_edit_profile_omv_region
                val items = regions
                        .asSequence()
                        .map {
                            Pair(it.code, it.value)
                        }
                        .sortedBy { it.second }
                        .toList()
                        .toMutableList()
                items.add(0, Pair("PLACEHOLDER_CODE", context.getString(R.string.edit_profile_province)))

                spinner.setItems(items)

                regions.map {
                    if (it.code == state.customerDetails?.address?.region) {
                        spinner.setItem(it.code)
                    }
                }

                spinner.onRemoveItemSelected = {
                    presenter.onRegionChanged()
                }
            }
        }

        // Uses the same build, sort and placeholder pattern for document types. The presenter
        // reads the choice through getDocumentTypeSpinnerCode.
        state.documentTypes?.let { documentTypes ->
            if (!documentTypes.isNullOrEmpty()) {
                val spinner = screen_edit_profile_omv_document_types
                val items = documentTypes
                        .asSequence()
                        .map {
                            Pair(it.code, it.value)
                        }
                        .sortedBy { it.second }
                        .toList()
                        .toMutableList()
                items.add(0, Pair("PLACEHOLDER_CODE", context.getString(R.string.edit_profile_document_types)))

                spinner.setItems(items)

                documentTypes.map {
                    if (it.code == state.customerDetails?.address?.region) {
                        spinner.setItem(it.code)
                    }
                }

                spinner.onRemoveItemSelected = {
                    presenter.onDocumentTypesChanged()
                }
            }
        }

    }


    /**
     * Loads the avatar from a fixed avatar link into the profile image view. The first callback
     * shows the initials view filled with the customer's initials, and the second hides it. The
     * send timestamp and account id are passed through to the renderer unchanged.
     */
    private fun renderAvatar(customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails) {
        imageRenderer.renderAvatar(
            profileImageView.getImageView(), AvatarLink("b2c/me/avatar"),
            {
                profileImageView.showInitialsView()
                profileImageView.setInitials(customerDetails.getCustomerInitials())
            },
            {
                profileImageView.hideInitialsView()
            },
            customerDetails.sendAvatarTimestamp,
            customerDetails.accountId
        )
    }

    /**
     * Runs on every render that has customer details, so a new dialog and new listeners replace
     * the old ones each time. A null birth date is treated as an empty string for both formatting
     * and parsing.
     */
    private fun renderDayOfBirth(birthDate: String?) {
        val editText = screen_edit_profile_omv_date_of_birth
        // TYPE_NULL keeps the keyboard from typing into the field, so the date can only come from
        // the picker.
        editText.setInputType(InputType.TYPE_NULL)

        val calendar = Calendar.getInstance()
        editText.renderText(dateFormatter.parseAndFormatDate(birthDate.orEmpty()))

        val date = dateFormatter.parseDate(birthDate.orEmpty())
        // If parsing gives null, the calendar keeps the current time, so the picker opens on
        // today.
        date?.let { calendar.time = it }

        // The picked date is written back into the field as formatted text. That text change then
        // reaches subscribers of birthdayChanged.
        val datePickerListener = DatePickerDialog.OnDateSetListener { _,
                                   year,
                                   month,
                                   day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)

            val availableDate = dateFormatter.parseAndFormatDate(calendar.timeInMillis)
            editText.renderText(availableDate)
        }

        // The dialog gets a Holo light dialog theme wrapper around the view's context, rather than
        // the screen's own theme.
        val dialogContext =
            ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)

        val datePicker =
            CLMDatePickerDialog(
                dialogContext,
                com.talronor.clm.mobileapp.member.R.style.CLMDateDialog,
                datePickerListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        datePicker.setStyle(CLMDatePickerDialogStyle.PRIMARY)

        // Blocking descendant focus stops the picker's inner number fields from taking focus and
        // opening a keyboard.
        datePicker.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS

        // Hides the calendar view, so only the picker's own controls remain.
        datePicker.datePicker.calendarViewShown = false
        // Makes any future day unselectable. The minimum age is not enforced here; the presenter
        // checks it and calls showIncorrectBirthDateError.
        datePicker.datePicker.maxDate = System.currentTimeMillis()

        editText.isFocusableInTouchMode = false
        // The click listener covers touch. The focus listener also opens the dialog when focus
        // arrives by other means, such as keyboard navigation.
        editText.editInputText.setOnClickListener { datePicker.show() }
        editText.editInputText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) datePicker.show()
        }
    }

    /**
     * All text observables follow the same pattern. skipInitialValue drops the text present at
     * subscription, so only later edits emit, and each value is trimmed, so "  Anna " arrives as
     * "Anna".
     */
    override fun nameChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_name.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun surnameChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_surname.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun birthdayChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_date_of_birth.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun phoneChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_phone.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun emailChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_mail.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun streetNameChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_street.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun buildingNumberChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_building_number.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun cityChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_city.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun postcodeChanged(): Observable<String> {
        return RxTextView.textChanges(screen_edit_profile_omv_postcode.editInputText)
                .skipInitialValue()
                .map { it.toString().trim() }
    }

    override fun hideKeyboard() {
        // The root view's window token lets the keyboard be hidden no matter which child currently
        // holds focus.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun requestToolbarFocus() {
        screen_edit_profile_omv_toolbar.requestFocus()
    }

    /**
     * Each show/hide pair targets one field. Passing null to setError clears the message.
     */
    override fun showEmptyNameError() {
        screen_edit_profile_omv_name.setError(context.getString(R.string.edit_profile_empty_name_error))
    }

    override fun hideNameError() {
        screen_edit_profile_omv_name.setError(null)
    }

    override fun showEmptySurnameError() {
        screen_edit_profile_omv_surname.setError(context.getString(R.string.edit_profile_empty_surname_error))
    }

    override fun hideSurnameError() {
        screen_edit_profile_omv_surname.setError(null)
    }

    override fun showEmptyEmailError() {
        screen_edit_profile_omv_mail.setError(context.getString(R.string.edit_profile_empty_email_error))
    }

    override fun showIncorrectEmailError() {
        screen_edit_profile_omv_mail.setError(context.getString(R.string.edit_profile_incorrect_email_error))
    }

    override fun hideEmailError() {
        screen_edit_profile_omv_mail.setError(null)
    }

    override fun showIncorrectPhoneError() {
        screen_edit_profile_omv_phone.setError(context.getString(R.string.edit_profile_incorrect_phone_error))
    }

    override fun hidePhoneError() {
        screen_edit_profile_omv_phone.setError(null)
    }

    /**
     * minimalAge is inserted into the localized message through its format argument.
     */
    override fun showIncorrectBirthDateError(minimalAge: Int) {
        screen_edit_profile_omv_date_of_birth.setError(
                context.getString(
                        R.string.edit_profile_birth_date_error,
                        minimalAge
                )
        )
    }

    override fun hideBirthDateError() {
        screen_edit_profile_omv_date_of_birth.setError(null)
    }

    override fun showEmptyStreetError() {
        screen_edit_profile_omv_street.setError(context.getString(R.string.edit_profile_empty_street_error))
    }

    override fun hideStreetError() {
        screen_edit_profile_omv_street.setError(null)
    }

    override fun showEmptyCityError() {
        screen_edit_profile_omv_city.setError(context.getString(R.string.edit_profile_empty_city_error))
    }

    override fun hideCityError() {
        screen_edit_profile_omv_city.setError(null)
    }

    override fun showEmptyPostcodeError() {
        screen_edit_profile_omv_postcode.setError(context.getString(R.string.edit_profile_empty_postcode_error))
    }

    override fun showIncorrectPostcodeError() {
        screen_edit_profile_omv_postcode.setError(context.getString(R.string.edit_profile_incorrect_postcode_error))
    }

    override fun hidePostcodeError() {
        screen_edit_profile_omv_postcode.setError(null)
    }

    /**
     * Spinner errors use setErrorText plus forceInvalidateState so the spinner redraws its error
     * look. An empty string is used to clear the error.
     */
    override fun showEmptyCountryError() {
        screen_edit_profile_omv_country.setErrorText(context.getString(R.string.edit_profile_empty_country_error))
        screen_edit_profile_omv_country.forceInvalidateState()
    }

    override fun hideCountryError() {
        screen_edit_profile_omv_country.setErrorText("")
        screen_edit_profile_omv_country.forceInvalidateState()
    }

    /**
     * A non-empty image string is drawn as a circle over a circular background drawable, with the
     * initials hidden. A null or empty string falls back to the initials, or does nothing if no
     * details are given.
     */
    override fun showNewAvatar(newAvatar: String?, customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails?) {
        if (!newAvatar.isNullOrEmpty()) {
            profileImageView.hideInitialsView()
            imageRenderer.renderCircular(profileImageView.getImageView(), newAvatar, R.drawable.background_circle_avatar)
        } else {
            customerDetails?.let {
                profileImageView.showInitialsView()
                profileImageView.setInitials(customerDetails.getCustomerInitials())
            }
        }
    }

    /**
     * Called by the presenter after a selection callback, because those callbacks carry no code
     * themselves.
     */
    override fun getCountrySpinnerCode(): String {
        return screen_edit_profile_omv_country.getItemCode()
    }

    override fun getRegionSpinnerCode(): String {
        return screen_edit_profile_omv_region.getItemCode()
    }

    override fun getDocumentTypeSpinnerCode(): String {
        return screen_edit_profile_omv_document_types.getItemCode()
    }

    companion object {
        /**
         * The navigation point ties this screen to its layout resource, which must contain the
         * view ids used above.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_edit_profile_omv)
    }
}
