/*
 * Builds a one-field editor for a customer's account details and keeps the edited value in the
 * presenter's state objects. render reads the state's route, inflates the matching form into
 * contentLayout, and links its input to a CustomerDetails property, the new email or a profile
 * attribute, mostly through small TextListener bridges. Each required field adds a validity stream
 * to observableList, and these streams are combined to enable the done button, whose taps
 * sendPressed exposes. inject must run before render, because every form is inflated through the
 * stored fragment's layoutInflater.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import androidx.fragment.app.Fragment
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.DateFormatType
import com.talronor.clm.mobileapp.core.util.components.CLMCombinedValidator
import com.talronor.clm.mobileapp.core.util.components.CLMFieldRequiredValidator
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.CLMRegexValidator
import com.talronor.clm.mobileapp.core.util.components.CLMTextLengthValidator
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.R
import com.talronor.clm.mobileapp.member.data.MyAccoundDetailsRecordTag
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.rxkotlin.combineLatest
import kotlinx.android.synthetic.main.edit_birthday.view.*
import kotlinx.android.synthetic.main.edit_change_email.view.*
import kotlinx.android.synthetic.main.edit_full_name.view.*
import kotlinx.android.synthetic.main.edit_gender.view.*
import kotlinx.android.synthetic.main.edit_list.view.*
import kotlinx.android.synthetic.main.edit_multichoice.view.*
import kotlinx.android.synthetic.main.edit_multichoice_item.view.*
import kotlinx.android.synthetic.main.edit_phone_number.view.*
import kotlinx.android.synthetic.main.edit_username.view.*
import kotlinx.android.synthetic.main.screen_edit_account.view.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * A LinearLayout that serves as the edit-customer view of the member contract; the toolbar,
 * contentLayout and editCustomerButton it uses come from the screen_edit_account layout through
 * synthetic view bindings.
 */
class EditCustomerScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MemberContract.EditCustomerView {
    companion object {
        /**
         * The navigation point that shows this screen, bound to the screen_edit_account layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_edit_account)
    }

    /**
     * Resolved in inject from the injector, using the view and fragment as the factory argument.
     */
    override lateinit var presenter: MemberContract.EditCustomerPresenter
    /**
     * Set in inject; render and every logic helper inflate through its layoutInflater, so reading
     * it before inject throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: BaseFragment
    /**
     * Validity streams collected while one form is built; render combines them so that the done
     * button is active only while every attached validator reports true.
     */
    val observableList = ArrayList<Observable<Boolean>>()

    /**
     * Builds the form only while contentLayout is empty, so a later render that finds children
     * already present leaves the views, listeners and validators unchanged. The route picks the
     * form: fixed CustomerDetails fields by their MyAccoundDetailsRecordTag name, an empty route
     * builds nothing, and any other route is treated as a profile attribute code.
     */
    override fun render(state: MemberContract.EditCustomerViewState) {
        if (contentLayout.childCount == 0) {
            contentLayout.removeAllViews()

            // Routes are compared as strings, so each tag case matches only when state.route
            // equals that enum constant's toString().
            when (state.route) {
                MyAccoundDetailsRecordTag.GENDER.toString() -> {
                    toolbar.setTitle(R.string.labels_member_account_chooseGender)
                    val view: View? = fragment?.layoutInflater?.inflate(R.layout.edit_gender, null)
                    // Gender edits go straight into customerDetails and add no validator, so this
                    // form leaves the done button's state as it is.
                    logicGender(view!!, state.customerDetails!!)
                    contentLayout.addView(view)
                }
                MyAccoundDetailsRecordTag.FULL_NAME.toString() -> {
                    toolbar.setTitle(R.string.labels_member_account_editFullname)
                    val view: View? =
                            fragment?.layoutInflater?.inflate(R.layout.edit_full_name, null)
                    // A null name is shown as a single space. That trims to an empty string, so
                    // the first value that the text stream below emits on subscription does not
                    // overwrite the stored name with blank text.
                    view!!.firstNameEditText.renderText(state.customerDetails?.firstName ?: " ")

                    view.lastNameEditText.renderText(state.customerDetails?.lastName ?: " ")

                    // Both name fields are required; only these two streams feed the done button
                    // for this form.
                    observableList.add(
                            CLMCombinedValidator(
                                    CLMFieldRequiredValidator()
                            ).attachTo(view.firstNameEditText)
                    )
                    observableList.add(
                            CLMCombinedValidator(
                                    CLMFieldRequiredValidator()
                            ).attachTo(view.lastNameEditText)
                    )

                    // Leading and trailing spaces are trimmed before storing, so "Anna Maria" is kept.
                    // If the result is empty it is not written, so clearing the field keeps the
                    // previous name.
                    RxTextView.textChanges(view.firstNameEditText.editInputText)
                            .map { it.toString().trim() }
                            .subscribe(
                                    {
                                        if (it.isNotEmpty()) {
                                            state.customerDetails?.firstName = it
                                        }
                                    }
                            )

                    RxTextView.textChanges(view.lastNameEditText.editInputText)
                            .map { it.toString().trim() }
                            .subscribe(
                                    {
                                        if (it.isNotEmpty()) {
                                            state.customerDetails?.lastName = it
                                        }
                                    }
                            )
                    contentLayout.addView(view)
                }
                MyAccoundDetailsRecordTag.BIRTDAY.toString() -> {
                    // The birthday uses logicDate's default title and reads and writes
                    // customerDetails.birthDate in the storage date format; a null customerDetails
                    // reads as an empty string and drops writes.
                    logicDate(
                            listener =
                            object : TextListener {
                                override var value: String
                                    get() = state.customerDetails?.birthDate ?: ""
                                    set(value) {
                                        state.customerDetails?.birthDate = value
                                    }
                            }
                    )
                }
                MyAccoundDetailsRecordTag.PHONE_NUMBER.toString() -> {
                    // A null address or phone also compares unequal to the empty string, so it
                    // gets the edit title; only a stored empty phone shows the add title.
                    if (state.customerDetails?.address?.phone != "") {
                        toolbar.setTitle(R.string.labels_member_account_editPhoneNumber)
                    } else {
                        toolbar.setTitle(R.string.labels_member_account_addPhoneNumber)
                    }
                    val phoneNumberView: View? =
                            fragment?.layoutInflater?.inflate(R.layout.edit_phone_number, null)
                    // Numeric input class, so the keyboard offers digits; spaces pasted in are
                    // still stripped by the stream below.
                    phoneNumberView!!.phoneNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
                    phoneNumberView.phoneNumberEditText.renderText(
                            state.customerDetails?.address?.phone ?: " "
                    )

                    observableList.add(
                            CLMCombinedValidator(
                                    CLMFieldRequiredValidator()
                            ).attachTo(phoneNumberView.phoneNumberEditText)
                    )
                    // Spaces are removed, and as in the name fields an empty result leaves the
                    // stored phone unchanged.
                    RxTextView.textChanges(phoneNumberView.phoneNumberEditText.editInputText)
                            .map { it.toString().replace(" ", "") }
                            .subscribe(
                                    {
                                        if (it.isNotEmpty()) {
                                            state.customerDetails?.address?.phone = it
                                        }
                                    }
                            )
                    contentLayout.addView(phoneNumberView)
                }
                MyAccoundDetailsRecordTag.CHANGE_EMAIL.toString() -> {
                    toolbar.setTitle(R.string.labels_member_account_changeEmail)
                    val changeEmailView: View? =
                            fragment?.layoutInflater?.inflate(R.layout.edit_change_email, null)

                    // The password field is checked against state.password: the escaped password
                    // becomes a literal pattern, and both length bounds equal its length, together
                    // with the required check.
                    observableList.add(
                            CLMCombinedValidator(
                                    CLMFieldRequiredValidator(),
                                    CLMRegexValidator(Regex.escape(state.password)),
                                    CLMTextLengthValidator(state.password.length, state.password.length)
                            ).attachTo(changeEmailView!!.passwordEditText)
                    )
                    observableList.add(
                            CLMCombinedValidator(
                                    CLMFieldRequiredValidator()
                            ).attachTo(changeEmailView.newEmailEditText)
                    )

                    // The new address goes to state.newEmail rather than to customerDetails;
                    // spaces are removed and an empty result is not stored.
                    RxTextView.textChanges(changeEmailView.newEmailEditText.editInputText)
                            .map { it.toString().replace(" ", "") }
                            .subscribe(
                                    {
                                        if (it.isNotEmpty()) {
                                            state.newEmail = it
                                        }
                                    }
                            )
                    contentLayout.addView(changeEmailView)
                }
                MyAccoundDetailsRecordTag.USERNAME.toString() -> {
                    // The username is edited with the single-line helper, which strips every
                    // space, so a login typed as "jo hn" is stored as "john".
                    logicShortText(
                            toolbarTitle = resources.getString(R.string.labels_member_account_editUsername),
                            hint = resources.getString(R.string.labels_member_account_username),
                            listener =
                            object : TextListener {
                                override var value: String
                                    get() = state.customerDetails?.login ?: ""
                                    set(value) {
                                        state.customerDetails?.login = value
                                    }
                            }
                    )
                }
                MyAccoundDetailsRecordTag.SALUTION_TYPE.toString() -> {
                    // The salutation titles are fixed literals, and the chosen literal is stored
                    // as customerDetails.title; a stored title that matches none of them leaves
                    // every radio button unchecked.
                    logicList(
                            titles = listOf("Mr.", "Ms.", "dr", "Other"),
                            listener =
                            object : TextListener {
                                override var value: String
                                    get() = state.customerDetails?.title ?: ""
                                    set(value) {
                                        state.customerDetails?.title = value
                                    }
                            }
                    )
                }
                "" -> {

                }
                else -> {
                    var profileAttribute: Attribute? = null
                    // A customer value is shown through the matching definition, with the value
                    // read from and written back to the profile, which the done button sends.
                    state.customerDetails?.attributes?.forEach { customerValue ->
                        if (customerValue.code == state.route) {
                            // If several customer values carry the route code, the last one wins
                            // because the variable is reassigned on every pass; with none it stays
                            // null. The setter's cast makes writes work only for the realm
                            // CustomerAttributeValue type and throws ClassCastException for any
                            // other implementation.
                            profileAttribute = state.attributes.lastOrNull { it.code == state.route }?.let { definition ->
                                object : Attribute by definition {
                                    override var value: String
                                        get() = customerValue.value
                                        set(value) {
                                            (customerValue as com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue).value = value
                                        }
                                }
                            }
                        }
                    }
                    // Every definition whose code equals the route adds its own editor. A
                    // valueType that matches none of the cases below adds nothing, so the content
                    // area stays empty.
                    state.attributes.forEach {
                        if (it.code == state.route) {
                            when (it.valueType) {
                                "D" -> logicDate(
                                        profileAttribute?.code ?: "",
                                        AttributeProfileListener(profileAttribute)
                                )
                                "C" -> logicDateTime(
                                        profileAttribute?.code ?: "",
                                        object : TextListener {
                                            override var value: String
                                                get() = profileAttribute?.value ?: ""
                                                set(value) {
                                                    profileAttribute?.value = value
                                                }
                                        }
                                )
                                "T" -> logicLongText(
                                        state.route,
                                        state.route,
                                        AttributeProfileListener(profileAttribute)
                                )
                                "R" -> logicShortText(
                                        state.route,
                                        state.route,
                                        AttributeProfileListener(profileAttribute),
                                        InputType.TYPE_CLASS_NUMBER
                                )
                                "S" -> logicShortText(
                                        state.route,
                                        state.route,
                                        AttributeProfileListener(profileAttribute)
                                )
                                "I" -> logicShortText(
                                        state.route,
                                        state.route,
                                        AttributeProfileListener(profileAttribute),
                                        InputType.TYPE_CLASS_NUMBER
                                )
                                "L" ->
                                    logicList(
                                            profileAttribute?.code ?: "",
                                            it.valuesList as List<String>,
                                            AttributeProfileListener(profileAttribute)
                                    )
                                "B" -> {
                                    // The getter maps the stored text to one of these titles
                                    // ignoring case, so a stored "true" checks "True"; the
                                    // capitalised title is written back on selection.
                                    val list = listOf("False", "True")
                                    logicList(
                                            profileAttribute?.code ?: "",
                                            list,
                                            object : TextListener {
                                                override var value: String
                                                    get() = list.firstOrNull { title ->
                                                        title.equals(profileAttribute?.value, ignoreCase = true)
                                                    } ?: ""
                                                    set(value) {
                                                        profileAttribute?.value = value
                                                    }
                                            }
                                    )
                                }
                                "M" -> {
                                    // The definition supplies the choices, and the customer's
                                    // profileAttribute holds the comma-joined selection.
                                    logicMultiChoice(
                                            profileAttribute?.code ?: "",
                                            it,
                                            profileAttribute
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // combineLatest waits until every validator stream has emitted at least once, then
            // enables the done button only when all latest values are true. With an empty list, as
            // for gender or list forms, nothing is emitted and the button keeps its current state.
            observableList.combineLatest { it.all { valid -> valid } }
                    .subscribe { setDoneButtonActive(it) }
        }
    }

    /**
     * Shows the definition's valuesList as checkboxes. The renderable keeps the selection as
     * comma-separated text in profileAttribute, which reads as empty and drops writes when it is
     * null.
     */
    private fun logicMultiChoice(
            toolbarTitle: String,
            attribute: Attribute,
            profileAttribute: Attribute?
    ) {
        val view: View? = fragment?.layoutInflater?.inflate(R.layout.edit_multichoice, null)
        val listView = view!!.multiChoiceList
        toolbar.setTitle(toolbarTitle)
        // Each row is inflated from edit_multichoice_item, whose checkbox view
        // CheckBoxesRenderable.bindView fills.
        listView.setLayout(R.layout.edit_multichoice_item)
        // A null valuesList gives a size of 0, but the cast on the next argument then throws, so
        // this editor needs a non-null list of strings.
        listView.render(
                CheckBoxesRenderable(
                        attribute.valuesList?.size ?: 0,
                        attribute.valuesList as List<String>,
                        object : TextListener {
                            override var value: String
                                get() = profileAttribute?.value ?: ""
                                set(value) {
                                    profileAttribute?.value = value
                                }
                        }
                )
        )
        contentLayout.addView(view)
    }

    private fun logicShortText(
            toolbarTitle: String = resources.getString(R.string.labels_member_account_editUsername),
            hint: String = resources.getString(R.string.labels_member_account_username),
            listener: TextListener,
            inputType: Int = -1
    ) {
        toolbar.setTitle(toolbarTitle)

        val usernameEditTextView: View? = fragment?.layoutInflater?.inflate(R.layout.edit_username, null)
        // Showing the stored value before subscribing means the stream's first emission writes the
        // same text back, stripped of spaces.
        usernameEditTextView!!.usernameEditText.renderText(listener.value)
        usernameEditTextView.usernameEditText.renderHint(hint)
        RxTextView.textChanges(usernameEditTextView.usernameEditText.editInputText)
                .map { it.toString().replace(" ", "") }
                .subscribe(
                        {
                            listener.value = it.toString()
                        }
                )
        // -1 means no inputType was passed, so the layout's own input type stays in place.
        if (inputType != -1) {
            usernameEditTextView.usernameEditText.setInputType(inputType)
        }
        // The field is required, so clearing it disables the done button even though the empty
        // text is stored.
        observableList.add(
                CLMCombinedValidator(
                        CLMFieldRequiredValidator()
                ).attachTo(usernameEditTextView.usernameEditText)
        )
        contentLayout.addView(usernameEditTextView)
    }

    /**
     * Multi-line variant of the short-text editor for T attributes: text is written to the
     * listener on every change exactly as typed, spaces included.
     */
    private fun logicLongText(
            toolbarTitle: String = resources.getString(R.string.labels_member_account_editUsername),
            hint: String = resources.getString(R.string.labels_member_account_username),
            listener: TextListener
    ) {
        toolbar.setTitle(toolbarTitle)

        val usernameEditTextView: View? = fragment?.layoutInflater?.inflate(R.layout.edit_username, null)
        usernameEditTextView!!.usernameEditText.renderText(listener.value)
        usernameEditTextView.usernameEditText.renderHint(hint)
        // Equal minimum and maximum keep the field at six lines, however much text it holds.
        usernameEditTextView.usernameEditText.setMinLine(6)
        usernameEditTextView.usernameEditText.setMaxLine(6)
        usernameEditTextView.usernameEditText.setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        )

        // The text is passed on unchanged, so leading and trailing whitespace and newlines are
        // kept.
        RxTextView.textChanges(usernameEditTextView.usernameEditText.editInputText)
                .map { it.toString() }
                .subscribe(
                        {
                            listener.value = it.toString()
                        }
                )

        observableList.add(
                CLMCombinedValidator(
                        CLMFieldRequiredValidator()
                ).attachTo(usernameEditTextView.usernameEditText)
        )
        contentLayout.addView(usernameEditTextView)
    }

    /**
     * Radio-button list editor used for salutations and for L and B attributes. The listener's
     * current value preselects a button, and a user's choice stores the title and enables the done
     * button.
     */
    private fun logicList(
            title: String = resources.getString(R.string.labels_member_account_salutationType),
            titles: List<String>,
            listener: TextListener
    ) {
        toolbar.setTitle(title)
        val listViewTextEditTextView: View? =
                fragment?.layoutInflater?.inflate(R.layout.edit_list, null)
        // Disabled before the group is built; no validator is added here, so only a user's
        // selection can enable the button again.
        setDoneButtonActive(false)
        // logicRadioGroup checks the preselected button before it installs its change listener, so
        // the preselection does not call setValue and does not enable the button.
        logicRadioGroup(
                listViewTextEditTextView!!.listRadioGroup,
                titles,
                object : RadioGroupListener {
                    // Read by logicRadioGroup to decide which button starts checked.
                    override var name: String
                        get() = listener.value
                        set(value) {
                            listener.value = value
                        }

                    // Called only from the group's change listener, that is, when the checked
                    // button changes.
                    override fun setValue(value: String) {
                        listener.value = value
                        setDoneButtonActive(true)
                    }
                }
        )
        contentLayout.addView(listViewTextEditTextView)
    }

    /**
     * Date editor used for the birthday and D attributes. The stored value uses DATE_FORMAT_3
     * while the field shows DATE_FORMAT_1; edits happen only through a date picker dialog.
     */
    private fun logicDate(
            title: String = resources.getString(R.string.labels_member_account_editDayOfBirth),
            listener: TextListener
    ) {
        toolbar.setTitle(title)
        val birthdayEditTextView: View? =
                fragment?.layoutInflater?.inflate(R.layout.edit_birthday, null)
        // The hint is the display pattern in upper case, matching the format used for rendering.
        birthdayEditTextView!!.birthdayEditText.renderHint(DateFormatType.DATE_FORMAT_1.type.toUpperCase())
        birthdayEditTextView.birthdayEditText.editInputText
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0)

        // dateFormat parses and writes the stored value; dateFormat2 formats what the field shows.
        val dateFormat: DateFormat = SimpleDateFormat(DateFormatType.DATE_FORMAT_3.type)
        val dateFormat2: DateFormat = SimpleDateFormat(DateFormatType.DATE_FORMAT_1.type)
        val calendar = Calendar.getInstance()

        // TYPE_NULL stops the soft keyboard from opening, so the picker is the only way to change
        // the date.
        birthdayEditTextView.birthdayEditText.setInputType(InputType.TYPE_NULL)
        // A stored value that DATE_FORMAT_3 cannot parse makes parse throw ParseException here,
        // before the view is added.
        val birthDate = listener.value
        birthdayEditTextView.birthdayEditText.renderText(
                if (birthDate.isNullOrEmpty()) "" else dateFormat2.format(dateFormat.parse(birthDate))
        )
        // Seeding the calendar from the stored date, when one exists, makes the picker open on the
        // current birthday rather than today.
        if (!birthDate.isNullOrEmpty()) calendar.setTime(dateFormat.parse(birthDate));

        // Calendar months run from 0, and the picker passes monthOfYear on that same basis, so it
        // is set unchanged. The field shows the new date in the display format and the listener
        // receives it in the storage format.
        val date =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    birthdayEditTextView.birthdayEditText.renderText(dateFormat2.format(calendar.time))
                    listener.value = dateFormat.format(calendar.time)
                }
        // The initial year, month and day come from the calendar, so they are today's date unless
        // a stored date was parsed above.
        val dialog = CLMDatePickerDialog(
                ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                R.style.CLMDateDialog,
                date,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]
        )
        // Hides the calendar grid so the dialog shows only the spinner-style picker.
        dialog.datePicker.calendarViewShown = false
        dialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        dialog.setAllDividerColor(R.string.styles_color_transparent)
        dialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.dialog_rounded))
        // Together with the click and focus listeners below, this makes any touch or focus on the
        // field open the dialog rather than editing text.
        birthdayEditTextView.birthdayEditText.setFocusableInTouchMode(false)
        birthdayEditTextView.birthdayEditText.editInputText
                .setOnClickListener { dialog.show() }
        birthdayEditTextView.birthdayEditText.editInputText.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus)
                        dialog.show()
                }

        // Required validator, so an empty date keeps the done button disabled until a date is
        // picked.
        observableList.add(
                CLMCombinedValidator(
                        CLMFieldRequiredValidator()
                ).attachTo(birthdayEditTextView.birthdayEditText)
        )

        contentLayout.addView(birthdayEditTextView)
    }

    /**
     * Date-and-time editor for C attributes. Picking a date opens a 24-hour time dialog, and only
     * after a time is set is the combined value, with seconds cleared, shown and stored in
     * DATE_FORMAT_2.
     */
    private fun logicDateTime(title: String, listener: TextListener) {
        toolbar.setTitle(title)
        val birthdayEditTextView: View? =
                fragment?.layoutInflater?.inflate(R.layout.edit_birthday, null)
        birthdayEditTextView!!.birthdayEditText.renderHint(DateFormatType.DATE_FORMAT_2.type)
        birthdayEditTextView!!.birthdayEditText.editInputText
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0)

        // One format serves both display and storage, so listener.value is rendered as stored.
        val dateFormat: DateFormat = SimpleDateFormat(DateFormatType.DATE_FORMAT_2.type)
        val calendar = Calendar.getInstance()

        birthdayEditTextView.birthdayEditText.renderText(listener.value)

        birthdayEditTextView.birthdayEditText.setInputType(InputType.TYPE_NULL)

        // The date part was already placed on the shared calendar by the date dialog's listener;
        // this adds hour and minute, for example 14:05:00 on the picked day.
        val timeListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            birthdayEditTextView.birthdayEditText.renderText(
                    dateFormat.format(Date(calendar.timeInMillis))
            )
            listener.value =
                    dateFormat.format(Date(calendar.timeInMillis))
        }
        // This dialog is constructed before the stored value is parsed below, so its initial hour
        // and minute come from the current time.
        val timeDialog = TimePickerDialog(
                context,
                timeListener,
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                true
        )
        timeDialog.window?.setBackgroundDrawable(
                resources.getDrawable(com.talronor.clm.mobileapp.core.R.drawable.dialog_rounded)
        )
        // Seeds the calendar from the stored value, so the date dialog built after this opens on
        // the stored day; an unparsable value throws ParseException.
        if (listener.value.isNotEmpty()) calendar.setTime(dateFormat.parse(listener.value));

        // Only moves the calendar to the picked day and opens the time dialog; if that dialog is
        // cancelled, neither the field nor the listener changes.
        val date =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    timeDialog.show()
                }
        val calendarDialog = CLMDatePickerDialog(
                ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                R.style.CLMDateDialog,
                date,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]

        )
        calendarDialog.datePicker.calendarViewShown = false

        calendarDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        calendarDialog.setAllDividerColor(R.string.styles_color_transparent)
        birthdayEditTextView.birthdayEditText.setFocusableInTouchMode(false)
        birthdayEditTextView.birthdayEditText.editInputText
                .setOnClickListener { calendarDialog.show() }
        birthdayEditTextView.birthdayEditText.editInputText
                .setOnFocusChangeListener { v, hasFocus -> if (hasFocus) calendarDialog.show() }

        observableList.add(
                CLMCombinedValidator(
                        CLMFieldRequiredValidator()
                ).attachTo(birthdayEditTextView.birthdayEditText)
        )


        contentLayout.addView(birthdayEditTextView)
    }

    /**
     * Besides enabling the button, dims it to half opacity while disabled so the state is visible.
     */
    fun setDoneButtonActive(enabled: Boolean) {
        editCustomerButton.isEnabled = enabled

        if (enabled) {
            editCustomerButton.alpha = 1f;
        } else {
            editCustomerButton.alpha = 0.5f;
        }
    }

    /**
     * Each tap on the done button is emitted as an item on the returned stream, for the contract's
     * caller to act on.
     */
    override fun sendPressed(): Observable<Any> {
        return RxView.clicks(editCustomerButton)
    }

    override fun init() {
        super.init()
        this.initToolbar()
    }

    /**
     * Sets the default title and state. The close icon hides the keyboard, skipped when no
     * activity is available, and then returns to the previous screen.
     */
    fun initToolbar() {
        toolbar.setTitle(R.string.labels_member_title)
        toolbar.hideBackgroundImage()
        toolbar.hideBackButton()
        toolbar.setState(ToolbarContract.State.DEFAULT)
        toolbar.onFirstRightIconClick = {
            context.injector.instance<ActivityWrapper>().getActivity()?.hideKeyboard()

            context.injector.instance<Architecture.Router>().previousScreen()
        }
        toolbar.setFirstRightCustomIcon(context.getDrawable(com.talronor.clm.mobileapp.core.R.drawable.close_button_3))

    }

    /**
     * Resolves the presenter with this view and the fragment as the factory argument, then keeps
     * the fragment for inflating the forms.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector.with(Pair<MemberContract.EditCustomerView, Fragment>(this, fragment)).instance()
        this.fragment = fragment
    }

    override fun showToast(message: String) {
        super.showToast(message)
    }

    override fun showSnackbar(message: String, view: View) {
        super.showSnackbar(message, view)
    }

    override fun showSnackbar(message: Int, view: View) {
        super.showSnackbar(message, view)
    }

    /**
     * Builds two radio buttons with ids 1000 for male and 1001 for female and maps them to gender
     * codes "M" and "F". Any other stored gender leaves both unchecked until the user picks one.
     */
    private fun logicGender(view: View, customerDetails: CustomerDetails) {
        val radioGroup = view.genderRadioGroup
        val layout =
                LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                )
        layout.setMargins(
                CLMResourcesResolver.convertDpToPx(16, context),
                CLMResourcesResolver.convertDpToPx(8, context),
                CLMResourcesResolver.convertDpToPx(16, context),
                CLMResourcesResolver.convertDpToPx(8, context)
        )
        radioGroup.orientation = RadioGroup.VERTICAL
        radioGroup.dividerDrawable =
                context.getDrawable(R.drawable.divider_horizontal)
        radioGroup.showDividers = RadioGroup.SHOW_DIVIDER_BEGINNING or
                RadioGroup.SHOW_DIVIDER_MIDDLE or
                RadioGroup.SHOW_DIVIDER_END

        // Runs twice, i of 0 and 1, giving the male and female buttons in that order.
        for (i in 0..1) {
            val radioView = CLMRadioButton(context)
            radioView.setStyle(CLMRadioButtonStyle.SECONDARY)
            radioView.radioButton.setLayoutDirection(LAYOUT_DIRECTION_RTL)
            radioView.radioButton.setLayoutParams(layout)
            radioView.radioButton.setId(1000 + i)

            if (i == 0)
                radioView.radioButton.setText(
                        context.resources.getString(
                                R.string.labels_core_common_male
                        )
                )
            else
                radioView.radioButton.setText(
                        context.resources.getString(
                                R.string.labels_core_common_female
                        )
                )
            (radioView.radioButton.parent as? ViewGroup)?.removeView(radioView.radioButton)
            // The inner radio button is taken from the CLMRadioButton wrapper so it can be a
            // direct child of the RadioGroup, because a view with a parent cannot be added to
            // another ViewGroup.
            radioGroup.addView(radioView.radioButton)
        }

        // Checked before the change listener is installed, so the initial selection does not write
        // back to customerDetails.
        if (customerDetails.gender == "M") {
            radioGroup.check(1000)
        } else if (customerDetails.gender == "F") {
            radioGroup.check(1001)
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                1000 -> customerDetails.gender = "M"
                1001 -> customerDetails.gender = "F"
            }
        }

    }

    /**
     * Fills the group with one button per list entry, ids starting at 1000, and checks the one
     * equal to listener.name. Any later change of the checked button passes that entry to
     * listener.setValue.
     */
    private fun logicRadioGroup(radioGroup: RadioGroup, list: List<String>, listener: RadioGroupListener) {
        radioGroup.orientation = RadioGroup.VERTICAL
        radioGroup.dividerDrawable =
                context.getDrawable(R.drawable.divider_horizontal)
        radioGroup.showDividers = RadioGroup.SHOW_DIVIDER_BEGINNING or
                RadioGroup.SHOW_DIVIDER_MIDDLE or
                RadioGroup.SHOW_DIVIDER_END
        LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
        // A single params object is shared by every button, giving each the same 16dp side and 8dp
        // vertical margins.
        val layout =
                LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                )
        val horizontalMargin = CLMResourcesResolver.convertDpToPx(16, context)
        val verticalMargin = CLMResourcesResolver.convertDpToPx(8, context)
        layout.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)

        for (i in 0 until list.size) {
            val radioView = CLMRadioButton(context)
            radioView.setStyle(CLMRadioButtonStyle.SECONDARY)
            radioView.radioButton.setLayoutDirection(LAYOUT_DIRECTION_RTL)
            radioView.radioButton.setLayoutParams(layout)
            // Radio button ids start at 1000 so the checked id maps back to the list index
            val radioId = 1000 + i
            radioView.radioButton.setId(radioId)
            radioView.radioButton.setText(list[i])
            // Titles made only of digits once spaces are removed, such as "1 000", are aligned to
            // the text end and all others to the start, as in CheckBoxesRenderable.
            if (Regex(CheckBoxesRenderable.regex).matches(list[i].replace(" ", ""))) {
                radioView.radioButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
            } else {
                radioView.radioButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
            }
            (radioView.radioButton.parent as? ViewGroup)?.removeView(radioView.radioButton)
            radioGroup.addView(radioView.radioButton)
            // An exact, case-sensitive match with the listener's name selects the initial button.
            if (list[i] == listener.name) {
                radioGroup.check(radioId)
            }
        }
        // For the salutation list, choosing "Ms." gives checkedId 1001, and 1001 - 1000 = 1
        // selects list[1] = "Ms.".
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            listener.setValue(list[checkedId - 1000])
        }
    }

    /**
     * List renderable for the multi-choice editor: row position indexes titles, and the checked
     * titles are stored in answer.value as one comma-separated string, in the order they were
     * checked.
     */
    class CheckBoxesRenderable(
            override val size: Int,
            val titles: List<String>,
            private val answer: TextListener
    ) : Architecture.CLMListView.Renderable {
        companion object {
            /**
             * Digits-only pattern, also used by logicRadioGroup, for choosing end alignment of
             * numeric titles.
             */
            val regex = "\\d+"
        }

        /**
         * Sets a row's text and alignment and checks it when its title is one of the
         * comma-separated entries in answer. A click then adds or removes that title in the stored
         * text.
         */
        override fun bindView(view: View, position: Int) {
            if ((titles[position].replace(" ", "")).matches(Regex(regex))) {
                view.checkbox.checkbox.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
            } else {
                view.checkbox.checkbox.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
            }
            view.checkbox.checkbox.setText(titles[position])

            view.checkbox.checkbox
            // An empty answer means nothing is selected; splitting it is skipped so an empty entry
            // never counts as a match.
            if (answer.value != "") {
                for (s in answer.value.split(",")) {
                    if (s == titles[position]) {
                        view.checkbox.checkbox.isChecked = true
                    }
                }
            }
            // Checking appends the title after a comma, or stores it alone when the answer is
            // empty, so checking "A" then "C" gives "A,C".
            view.checkbox.checkbox.setOnClickListener {
                if ((it as CheckBox).isChecked) {
                    if (answer.value != "") {
                        answer.value = answer.value + "," + titles[position]
                    } else {
                        answer.value = titles[position]
                    }
                } else {
                    // Unchecking drops every entry equal to the title and joins the rest again:
                    // "A,B,C" without "B" becomes "A,C". Each partial assignment in the rebuild
                    // writes through to the listener, so the attribute holds the full string only
                    // once the loop ends.
                    if (answer.value != "") {
                        val result = answer.value.split(",").toMutableList()
                        answer.value.split(",").forEach {
                            if (it == titles[position]) {
                                result.remove(it)
                            }
                        }
                        answer.value = ""
                        result.forEachIndexed { index, s ->
                            if (index == result.size - 1) {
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
     * Bridges the editors to a profile attribute's value; a null attribute reads as an empty
     * string and ignores writes.
     */
    class AttributeProfileListener(private val profileAttribute: Attribute?) :
            TextListener {
        override var value: String
            get() = profileAttribute?.value ?: ""
            set(value) {
                this.profileAttribute?.value = value
            }

    }

    /**
     * A get/set bridge through which the shared editors read the initial text and store edits,
     * without knowing which property holds them.
     */
    interface TextListener {
        var value: String
    }

    /**
     * name supplies the preselected title, and setValue receives the user's choice.
     */
    interface RadioGroupListener {
        var name: String
        fun setValue(value: String)
    }

}
