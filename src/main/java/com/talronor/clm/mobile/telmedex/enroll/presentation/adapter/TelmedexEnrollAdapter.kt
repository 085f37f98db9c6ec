/*
 * Renders the enrollment form's widgets from EnrollRecordData records and writes what the user
 * enters back into each record's value. It overrides the EnrollAdapter hooks for edit texts, radio
 * groups, spinners, labels, switches, date pickers, passwords and generic attributes. Each hook
 * either dispatches on the view id to a private renderer or falls back to the superclass. A
 * renderer finds its view, fills it from the record, copies user changes into enroll.value, and
 * may append an Observable<Boolean> of field validity to observableList. The date renderers share
 * the inherited mCalendar and dateFormatter, and text subscriptions are added to
 * pageDisposable(page).
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.adapter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexCurrencySpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexKeyValueSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.adapter.TelmedexPrefixSpinnerAdapter
import com.talronor.clm.mobile.telmedex.util.views.setEmptyCLMSpinnerOnFocusedErrorBehavior
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMCombinedValidator
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMFieldRequiredValidator
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
import com.talronor.clm.mobileapp.core.util.components.CLMRegexValidator
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.enroll.R as EnrollR
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.presentation.EnrollAdapter
import com.talronor.clm.mobileapp.enroll.presentation.OnEnrollClickListener

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.Calendar

import kotlin.Triple

import org.joda.time.DateTime
import org.joda.time.Years

/**
 * Overrides only the ids it knows; every other id gets the behaviour of EnrollAdapter, so new
 * fields handled there need no change here.
 */
class TelmedexEnrollAdapter(private val context: Context, private val listener: OnEnrollClickListener) : EnrollAdapter(context, listener) {
    /**
     * Only the telmedex phone and email ids get custom rendering; all other edit texts go to the
     * superclass.
     */
    override fun editTextLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        when(id) {
            R.id.enroll_step4_telmedex_phone -> renderTelmedexPhoneEditText(view, id, enroll, observableList)
            R.id.enroll_step4_telmedex_email -> renderTelmedexEmailEditText(view, id, enroll, observableList)
            else -> super.editTextLogic(view, id, enroll, observableList)
        }
    }

    /**
     * The phone validator is given the prefix spinner from the same page, so the phone number is
     * checked together with the prefix chosen in renderPrefixSpinner. A validity stream is added
     * only for mandatory records, so an optional phone never blocks the form.
     */
    private fun renderTelmedexPhoneEditText(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMEditText>(id)
        val prefix = view.findViewById<CLMSpinner>(R.id.enroll_step4_telmedex_prefix)

        v.renderHint(enroll.label)

        // A blank stored value leaves the field empty so the hint from renderHint stays visible.
        if (!enroll.value.isBlank()) v.editInputText.setText(enroll.value)

        if (enroll.mandatory) {
            val fieldRequired = context.getString(R.string.labels_cma_core_validation_fieldRequired)
            // The combined validator reports the required-field message for empty input and
            // enroll.mandatoryErrorMessage when the number or prefix fails enroll.regex.
            observableList.add(
                CLMCombinedValidator(
                    CLMFieldRequiredValidator(errorMessage = fieldRequired),
                    TelmedexPhoneNumberAndPrefixValidator(
                        errorMessage = enroll.mandatoryErrorMessage,
                        spinner = prefix,
                        regex = enroll.regex.pattern
                    )
                ).attachTo(v)
            )
        }

        // Every emitted text replaces enroll.value, and the subscription goes into the page's
        // disposable container.
        pageDisposable(view).add(inputText(v).subscribe { enroll.value = it })
    }

    /**
     * Same flow as the phone renderer, except that the address is checked only against
     * enroll.regex and no other view is involved.
     */
    private fun renderTelmedexEmailEditText(page: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val view = page.findViewById<CLMEditText>(id)

        view.renderHint(enroll.label)

        if (!enroll.value.isBlank()) view.editInputText.setText(enroll.value)

        if (enroll.mandatory) {
            val fieldRequired = context.getString(R.string.labels_cma_core_validation_fieldRequired)
            observableList.add(
                CLMCombinedValidator(
                    CLMFieldRequiredValidator(errorMessage = fieldRequired),
                    CLMRegexValidator(enroll.regex.pattern, errorMessage = enroll.mandatoryErrorMessage)
                ).attachTo(view)
            )
        }

        pageDisposable(page).add(inputText(view).subscribe { enroll.value = it })
    }

    /**
     * Only the gender radio group is handled; other radio group ids get no rendering, and the
     * superclass is not called.
     */
    override fun radioGroupLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        when(id) {
            R.id.newEnrollGenderRadioGroup -> renderGenderRadioGroup(view, id, enroll, observableList)
        }
    }

    /**
     * Each render resets the group to the "none" button and clears enroll.value, so a previously
     * stored gender is not restored.
     */
    private fun renderGenderRadioGroup(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val group = view.findViewById<RadioGroup>(id)
        val noneRadioButton = view.findViewById<RadioButton>(R.id.newEnrollNoneRadioButton)
        noneRadioButton.isChecked = true
        enroll.value = ""
        group.orientation = LinearLayout.HORIZONTAL
        // Labels and tags come from enroll.listValues at the child's own index, so the list must
        // hold a String at every index where the group has a RadioButton, in the same order as the
        // children.
        for (i in 0..group.childCount) {
            if (group.getChildAt(i) is RadioButton) {
                val radioButton = group.getChildAt(i) as RadioButton
                radioButton.text = enroll.listValues?.get(i) as String
                radioButton.tag = enroll.listValues?.get(i)
            }
        }

        // Maps the checked button to the stored code: male gives "M", female gives "F", and the
        // none button or any other id gives "".
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            when {
                checkedId == R.id.newEnrollMaleRadioButton -> enroll.value = "M"
                checkedId == R.id.newEnrollFemaleRadioButton -> enroll.value = "F"
                else -> enroll.value = ""
            }
        }
    }

    /**
     * Title and gender share the generic dictionary spinner; nationality, country, currency and
     * prefix each build their own item list.
     */
    override fun spinnerLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        when(id) {
            R.id.enroll_step2_telmedex_title, R.id.enroll_step2_telmedex_gender -> renderTelmedexDefaultSpinner(view, id, enroll, observableList)
            R.id.enroll_step2_telmedex_nationality -> renderNationalitySpinner(view, id, enroll, observableList)
            R.id.enroll_step4_telmedex_country -> renderCountrySpinner(view, id, enroll, observableList)
            R.id.enroll_step4_telmedex_currency -> renderCurrencySpinner(view, id, enroll, observableList)
            R.id.enroll_step4_telmedex_prefix -> renderPrefixSpinner(view, id, enroll, observableList)
            else -> super.spinnerLogic(view, id, enroll, observableList)
        }
    }

    /**
     * Builds a list with a blank placeholder at index 0 followed by the dictionary entries, so
     * position 0 always means nothing chosen.
     */
    private fun renderTelmedexDefaultSpinner(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMSpinner>(id)
        val subscription = BehaviorSubject.createDefault(false)

        // enroll.listValues must be a list of Dictionary here; this renderer does not convert any
        // other item type.
        val listValues = enroll.listValues as List<Dictionary>
        val keyValues: List<ClmCoreDataContract.KeyValueData> = listOf(ClmCoreDataContract.KeyValueData("", "")).plus(listValues.map { dict -> ClmCoreDataContract.KeyValueData(dict.code, dict.value) })
        // Codes in adapter order, used to turn a stored code back into a spinner position.
        val spinnerDefaultCode = keyValues.map { keyValue -> keyValue.code }

        // The placeholder label is shown only for optional fields; mandatory fields show the hint
        // instead.
        v.adapter = TelmedexKeyValueSpinnerAdapter(context, list = keyValues, hintString = enroll.label, showFirstElementLabel = !enroll.mandatory)

        // The stream starts at false and is registered only for mandatory records;
        // distinctUntilChanged means repeated selections in the same state emit once.
        if (enroll.mandatory) observableList.add(subscription.distinctUntilChanged())

        if (enroll.value != "") v.setSelection(spinnerDefaultCode.indexOf(enroll.value))

        v.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { subscription.onNext(false) }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (keyValues.isNotEmpty()) {
                    // The stored value is whatever the adapter returns as the selected item, cast
                    // to String.
                    enroll.value = v.selectedItem as String
                    v.setSelection(position)
                    // Index 0 is the placeholder, so only positions 1 and above mark the field as
                    // valid.
                    if (position > 0) subscription.onNext(true) else subscription.onNext(false)
                    ClmLogger.log(enroll.value)
                }
            }
        }
    }

    /**
     * Accepts KeyValueData or Dictionary items; any other type becomes an empty pair instead of
     * failing.
     */
    private fun renderNationalitySpinner(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMSpinner>(id)
        val subscription = BehaviorSubject.createDefault(false)

        val listValues = enroll.listValues as List<Any>
        val keyValues = listValues.map {
            item -> when(item) {
                is ClmCoreDataContract.KeyValueData -> item
                is Dictionary -> ClmCoreDataContract.KeyValueData(item.code, item.value)
                else -> ClmCoreDataContract.KeyValueData("", "")
            }
        }
        // Items are sorted by their display value before the placeholder is inserted, so the
        // placeholder stays first. For example, France (FR) and Austria (AT) become EMPTY,
        // Austria, France, and a stored "FR" selects position 2.
        val sortedKeyValues = keyValues.sortedBy { keyValue -> keyValue.value }.toMutableList()
        sortedKeyValues.add(0, ClmCoreDataContract.KeyValueData("EMPTY", context.getString(R.string.labels_enrollment_step2_spinner_none)))
        val spinnerDefaultCode = sortedKeyValues.map { keyValue -> keyValue.code }.toList()

        // The first element's label is always shown, so users see the "none" text rather than a
        // blank.
        v.adapter = TelmedexKeyValueSpinnerAdapter(context, list = sortedKeyValues, hintString = enroll.label, showFirstElementLabel = true)

        if (enroll.mandatory) observableList.add(subscription.distinctUntilChanged())

        if (enroll.value != "") v.setSelection(spinnerDefaultCode.indexOf(enroll.value))

        v.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { subscription.onNext(false) }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selecting updates the record and validity as in the default spinner; position 0,
                // the "none" entry, counts as invalid.
                if (enroll.listValues != null && keyValues.isNotEmpty()) {
                    enroll.value = v.selectedItem as String
                    v.setSelection(position)
                    if (position > 0) subscription.onNext(true) else subscription.onNext(false)
                    ClmLogger.log(enroll.value)
                }
            }
        }
    }

    /**
     * Same conversion as nationality, but the original order is kept and the placeholder is a
     * literal "EMPTY" pair.
     */
    private fun renderCountrySpinner(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMSpinner>(id)
        val subscription = BehaviorSubject.createDefault(false)

        val listValues = enroll.listValues as List<Any>
        val keyValues = listValues.map {
            item -> when(item) {
                is ClmCoreDataContract.KeyValueData -> item
                is Dictionary -> ClmCoreDataContract.KeyValueData(item.code, item.value)
                else -> ClmCoreDataContract.KeyValueData("", "")
            }
        }
        val countryItems = keyValues.toMutableList()
        countryItems.add(0, ClmCoreDataContract.KeyValueData("EMPTY", "EMPTY"))
        val spinnerDefaultCode = countryItems.map { keyValue -> keyValue.code }.toList()

        v.adapter = TelmedexKeyValueSpinnerAdapter(context, list = countryItems, hintString = enroll.label)

        if (enroll.mandatory) observableList.add(subscription.distinctUntilChanged())

        if (enroll.value != "") v.setSelection(spinnerDefaultCode.indexOf(enroll.value))

        v.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { subscription.onNext(false) }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Besides storing the value, each selection calls listener.onViewClicked with the
                // record id, so the host can react to a country change.
                if (enroll.listValues != null && keyValues.isNotEmpty()) {
                    enroll.value = v.selectedItem as String
                    v.setSelection(position)
                    if (position > 0) subscription.onNext(true) else subscription.onNext(false)
                    listener.onViewClicked(enroll.id)
                    ClmLogger.log(enroll.value)
                }
            }
        }
    }

    /**
     * Dictionary entries become CurrencyData with their code also used as the third field; unknown
     * item types become empty currency entries.
     */
    private fun renderCurrencySpinner(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMSpinner>(id)
        val subscription = BehaviorSubject.createDefault(false)

        val listValues = enroll.listValues as List<Any>
        val currencies = listValues.map {
                item -> when(item) {
            is ClmCoreDataContract.CurrencyData -> item
            is Dictionary -> ClmCoreDataContract.CurrencyData(item.code, item.value, item.code)
            else -> ClmCoreDataContract.CurrencyData("", "", "")
        }
        }
        val currencyItems = currencies.toMutableList()
        // The "EMPTY" placeholder at index 0 keeps the same position rule as the other spinners:
        // position 0 is invalid.
        currencyItems.add(0, ClmCoreDataContract.CurrencyData("EMPTY", "EMPTY", "EMPTY"))
        val spinnerDefaultCode = currencyItems.map { keyValue -> keyValue.code }.toList()

        v.adapter = TelmedexCurrencySpinnerAdapter(context, list = currencyItems, hintString = enroll.label)

        if (enroll.mandatory) observableList.add(subscription.distinctUntilChanged())

        if (enroll.value != "") v.setSelection(spinnerDefaultCode.indexOf(enroll.value))

        v.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { subscription.onNext(false) }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The check is on the converted currency list, which is the same size as
                // enroll.listValues, so an empty source list ignores selections.
                if (enroll.listValues != null && currencies.isNotEmpty()) {
                    enroll.value = v.selectedItem as String
                    v.setSelection(position)
                    if (position > 0) subscription.onNext(true) else subscription.onNext(false)
                    listener.onViewClicked(enroll.id)
                    ClmLogger.log(enroll.value)
                }
            }
        }
    }

    /**
     * Dictionary entries become PrefixPhoneData carrying the dictionary's imageId, with the code
     * repeated as the last field.
     */
    private fun renderPrefixSpinner(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val v = view.findViewById<CLMSpinner>(id)
        val subscription = BehaviorSubject.createDefault(false)

        val listValues = enroll.listValues as List<Any>
        val phonePrefixies = listValues.map {
                item -> when(item) {
            is ClmCoreDataContract.PrefixPhoneData -> item
            is Dictionary -> ClmCoreDataContract.PrefixPhoneData(item.code, item.value, item.imageId, item.code)
            else -> ClmCoreDataContract.PrefixPhoneData("", "", "", "")
        }
        }
        val prefixItems = phonePrefixies.toMutableList()
        // The placeholder carries a null image and an empty last field, unlike the real entries.
        prefixItems.add(0, ClmCoreDataContract.PrefixPhoneData("EMPTY", "EMPTY", null, ""))
        val spinnerDefaultCode = prefixItems.map { keyValue -> keyValue.code }.toList()

        v.adapter = TelmedexPrefixSpinnerAdapter(context, list = prefixItems, hintString = enroll.label)

        if (enroll.mandatory) observableList.add(subscription.distinctUntilChanged())

        if (enroll.value != "") v.setSelection(spinnerDefaultCode.indexOf(enroll.value))

        // The error label belongs to the page, not the spinner, and is passed to the shared helper
        // together with the spinner.
        val errorLabel = view.findViewById<TextView>(R.id.enroll_step4_telmedex_prefix_error_message)

        setEmptyCLMSpinnerOnFocusedErrorBehavior(v, errorLabel)

        v.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { subscription.onNext(false) }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // This spinner is the one passed to TelmedexPhoneNumberAndPrefixValidator, so
                // changing the prefix here also affects whether the phone field validates.
                if (enroll.listValues != null && phonePrefixies.isNotEmpty()) {
                    enroll.value = v.selectedItem as String
                    v.setSelection(position)
                    if (position > 0) subscription.onNext(true) else subscription.onNext(false)
                    listener.onViewClicked(enroll.id)
                    ClmLogger.log(enroll.value)
                }
            }
        }
    }

    /**
     * The privacy policy, terms and email labels all use the same clickable rendering; other
     * labels go to the superclass.
     */
    override fun labelLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        when(id) {
            R.id.newEnrollPrivacyPolicyLabel -> renderClickableLabel(view, id, enroll)
            R.id.newEnrollTermsLabel -> renderClickableLabel(view, id, enroll)
            R.id.newEnrollEmailLabel -> renderClickableLabel(view, id, enroll)
            else -> super.labelLogic(view, id, enroll, observableList)
        }
    }

    /**
     * A click on the whole label reports enroll.id, while a click on the linked text reports
     * enroll.id with "_clickable" appended, so the listener can tell the two apart.
     */
    private fun renderClickableLabel(view: View, id: Int, enroll: EnrollRecordData) {
        val view = view.findViewById<CLMLabel>(id)
        view.setOnClickListener { listener.onViewClicked(enroll.id) }
        // The link text is always the GDPR click string, whichever of the three labels is
        // rendered.
        view.renderLinks(Triple(view.context.getString(R.string.labels_enrollment_step6_label_gdpr_click), View.OnClickListener { listener.onViewClicked(enroll.id + "_clickable") }, R.string.styles_color_primary))
    }

    override fun switchLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        when(id) {
            // The superclass renders the switch first, and the link is added on top of that
            // rendering.
            R.id.enroll_step6_telmedex_tac -> {
                super.switchLogic(view, id, enroll, observableList)

                val switch = view.findViewById<CLMSwitch>(id)
                val text = when(id) {
                    R.id.enroll_step6_telmedex_tac -> context.getString(R.string.labels_enrollment_step6_switch_tac_click)
                    else -> context.getString(R.string.labels_enrollment_step6_switch_customerProfiling_click)
                }

                // A tap on the linked text reports enroll.id plus "_clickable", separately from
                // the switch's own toggle.
                switch.renderLinks(Triple(text, View.OnClickListener { listener.onViewClicked(enroll.id + "_clickable") }, R.string.styles_color_primary))
            }
            else -> super.switchLogic(view, id, enroll, observableList)
        }
    }

    /**
     * Handles every date picker id the same way: the dialog writes a date into the field, and a
     * TextWatcher turns the field text into the validity stream.
     */
    override fun datePickerLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val view = view.findViewById<CLMEditText>(id)
        val subscription = BehaviorSubject.createDefault(false)

        view.renderHint(enroll.label)

        val style = android.R.style.Theme_Material_Light_Dialog_Presentation
        val wrapper = ContextThemeWrapper(context, style)
        // This local named listener hides the OnEnrollClickListener property for the rest of the
        // method.
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mCalendar.set(Calendar.YEAR, year)
            mCalendar.set(Calendar.MONTH, month)
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val timestamp = mCalendar.timeInMillis
            // The picked date is formatted once for the record and again for the displayed text,
            // so both hold the same string.
            enroll.value = dateFormatter.parseAndFormatDate(timestamp)
            view.renderText(dateFormatter.parseAndFormatDate(timestamp))
            view.requestFocus()
        }

        // A blank value opens the picker at setCalendar(2000, 1, 1). A value TelmedexDateUtils
        // cannot parse leaves the calendar at the current time.
        mCalendar = if(enroll.value.isNullOrBlank()) setCalendar(2000, 1, 1) else Calendar.getInstance().apply {
            val date = TelmedexDateUtils.parseDateDayMonthYear(enroll.value)
            if (date != null) timeInMillis = date.time
        }

        // The dialog opens on the day, month and year held by mCalendar after the assignment
        // above.
        val selectedDate = mCalendar.get(Calendar.DAY_OF_MONTH)
        val selectedMonth = mCalendar.get(Calendar.MONTH)
        val selectedYear = mCalendar.get(Calendar.YEAR)

        val dialog = CLMDatePickerDialog(wrapper, EnrollR.style.CLMDateDialog, listener, selectedYear, selectedMonth, selectedDate)
        // Blocking descendant focus keeps the keyboard out of the picker's inner fields, so a date
        // can only be chosen by scrolling.
        dialog.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        dialog.datePicker.calendarViewShown = false
        // Dates after the current moment cannot be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)

        // Only optional fields get a Clear button; clearing the text runs the watcher below, which
        // marks an optional blank field as valid.
        if (!enroll.mandatory) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, wrapper.getString(R.string.labels_core_common_clear)) { _, _ ->
            view.editInputText.setText("")
            enroll.value = ""
        }

        // The field cannot take keyboard focus or show the soft keyboard; a click or a focus gain
        // opens the dialog instead.
        with(view) {
            isFocusableInTouchMode = false
            isFocusable = false
            editText?.showSoftInputOnFocus = false
            clearFocus()

            editInputText.setOnClickListener { dialog.show() }
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) dialog.show() }
        }

        // This stream is registered even for optional records and starts at false, so the form
        // waits for the watcher to emit.
        observableList.add(subscription.distinctUntilChanged())

        view.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The first mandatory condition holds the minimum age required for the entered birth date
            override fun afterTextChanged(s: Editable?) {
                try {
                    val todayDate = DateTime.now()
                    // Text that does not match dd/MM/yyyy makes parse throw or return null; a
                    // throw ends in the catch, which emits false.
                    val value = dateFormatter.parse(s.toString(), "dd/MM/yyyy")
                    val insertDate = DateTime(value)
                    // Counts whole years only: a birth date one day short of its 18th anniversary
                    // gives 17.
                    val age = Years.yearsBetween(insertDate, todayDate).years
                    // Being lazy, mandatoryConditions[0] is read only when the age check is
                    // reached, so a blank or unparseable date never needs it. A missing or
                    // non-numeric condition throws into the catch, which emits false.
                    val requiredAge by lazy { (enroll.mandatoryConditions[0] as String).toInt() }

                    when {
                        // For a mandatory field, a blank or unparsed date shows the required
                        // message but emits nothing, so the stream keeps its last value.
                        s.toString().isBlank() || value == null -> when {
                            !enroll.mandatory -> {
                                view.setError(null)
                                enroll.value
                                subscription.onNext(true)
                            }
                            else -> view.setError(wrapper.getString(R.string.labels_cma_core_validation_fieldRequired))
                        }
                        // An age below the required minimum shows the record's own error message
                        // and marks the field invalid.
                        age < requiredAge || s.toString().isBlank() -> {
                            view.setError(enroll.mandatoryErrorMessage)
                            subscription.onNext(false)
                        }
                        else -> {
                            view.setError(null)
                            // Joda months start at 1 and Calendar months at 0, so March (3) is
                            // stored as 2; mCalendar then holds the typed date for the next dialog
                            // opening.
                            mCalendar.set(insertDate.year, insertDate.monthOfYear - 1, insertDate.dayOfMonth)
                            enroll.value = dateFormatter.parseAndFormatDate(mCalendar.timeInMillis)
                            subscription.onNext(true)
                        }
                    }
                } catch (e: Exception) {
                    subscription.onNext(false)
                }
            }
        })

        // Setting the text to itself runs afterTextChanged once, so the stream gets a first value
        // from the current text.
        if (view.editText != null) view.editText?.setText(view.editText?.text)

        if (enroll.value != "") view.renderText(enroll.value)

        view.setOnClickListener { dialog.show() }
    }

    /**
     * Typed text is always copied into the record, but the policy list and its validity stream are
     * added only when listValues is present, and it must then hold PasswordPolicy items.
     */
    override fun logicPassword(page: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val view = page.findViewById<CLMPasswordView>(id)
        pageDisposable(page).add(inputText(view.passwordEditText).subscribe { enroll.value = it })
        if (enroll.listValues != null) {
            val listValues = enroll.listValues as List<PasswordPolicy>
            view.setPasswordPolicyList(listValues)
            observableList.add(view.validChanges())
        }
    }

    /**
     * One layout holds a label, edit text, button, switch and spinner; enroll.attributeType
     * decides which input is shown and which validity stream is added.
     */
    override fun attributeLogic(view: View, id: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val text = view.findViewById<CLMLabel>(EnrollR.id.label)
        val inputEditText = view.findViewById<CLMEditText>(EnrollR.id.edit)
        val button = view.findViewById<CLMButton>(EnrollR.id.buttonNext)
        val switch = view.findViewById<CLMSwitch>(EnrollR.id.clmswitch)
        val spinner = view.findViewById<Spinner>(EnrollR.id.clmspinner)

        text.text = enroll.label
        // Changes of the text input are copied into enroll.value for every type, including those
        // that keep it hidden.
        pageDisposable(view).add(inputText(inputEditText).skip(1).subscribe {enroll.value = it})
        // The next button calls onNextClicked whatever the attribute type.
        button.setOnClickListener { listener.onNextClicked() }
        when (enroll.attributeType) {
            "B" -> {
                switch.setText(enroll.label)
                val switchSubject = BehaviorSubject.createDefault(false)
                observableList.add(switchSubject.distinctUntilChanged())
                switch.setOnCheckedChangeListener { compoundButton, isChecked ->
                    switchSubject.onNext(isChecked)
                    if (isChecked) {
                        enroll.value = "T"
                    } else enroll.value = "F"
                }
                switch.visibility = View.VISIBLE
            }
            "I", "R" -> {
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
                observableList.add(
                    CLMCombinedValidator(CLMFieldRequiredValidator()).attachTo(inputEditText)
                )
                inputEditText.visibility = View.VISIBLE
            }
            "C", "D" -> {
                inputEditText.renderHint(enroll.label)
                val listenerTime = TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    mCalendar.set(Calendar.MINUTE, minute)
                    val formattedDateTime = dateFormatter.parseAndSerializeDateTime(mCalendar.timeInMillis)
                    inputEditText.renderText(formattedDateTime)
                    enroll.value = formattedDateTime
                }
                // The initial hour and minute are read from mCalendar when the attribute is
                // rendered, not when the dialog opens.
                val selectedHour = mCalendar.get(Calendar.HOUR_OF_DAY)
                val selectedMinute = mCalendar.get(Calendar.MINUTE)

                val tpd = TimePickerDialog(context, listenerTime, selectedHour, selectedMinute, true)
                val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    mCalendar.set(Calendar.YEAR, year)
                    mCalendar.set(Calendar.MONTH, month)
                    mCalendar.set(Calendar.DAY_OF_MONTH, day)
                    val timestamp = mCalendar.timeInMillis
                    val formattedTimestamp = dateFormatter.parseAndSerializeDate(timestamp)
                    // For C, the time dialog is shown without blocking, so enroll.value first gets
                    // the date alone. The time listener later replaces it with the combined date
                    // and time, and if the time dialog is cancelled only the date remains.
                    if (enroll.attributeType == "C") {
                        tpd.show()
                        inputEditText.renderText(formattedTimestamp)
                    }else{
                        inputEditText.renderText(formattedTimestamp)
                    }
                    enroll.value = formattedTimestamp
                }
                val selectedDay = mCalendar.get(Calendar.DAY_OF_MONTH)
                val selectedMonth = mCalendar.get(Calendar.MONTH)
                val selectedYear = mCalendar.get(Calendar.YEAR)
                val wrapper = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)

                val dialog = CLMDatePickerDialog(wrapper, EnrollR.style.CLMDateDialog, listener, selectedYear, selectedMonth, selectedDay)
                dialog.datePicker.calendarViewShown = false
                // As in datePickerLogic, dates after the current moment cannot be picked.
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
                dialog.setAllDividerColor(EnrollR.string.styles_color_transparent)

                // No validity stream is added for C or D, so these attributes never block the
                // form.
                with(inputEditText) {
                    isFocusableInTouchMode = false
                    editInputText.setOnClickListener { dialog.show() }
                    editInputText.setOnFocusChangeListener { view, hasFocus ->
                        if (hasFocus) dialog.show()
                    }
                }
                inputEditText.visibility = View.VISIBLE
            }
            "L" -> {
                spinner.visibility = View.VISIBLE
                val switchSubject = BehaviorSubject.createDefault(false)
                observableList.add(switchSubject.distinctUntilChanged())

                val listValues = enroll.listValues as List<*>
                val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listValues)
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = arrayAdapter
                if (enroll.value != null) {
                    // The stored value is found by its position in listValues, which must then be
                    // a list of Strings.
                    spinner.setSelection((enroll.listValues as List<String>).indexOf(enroll.value))
                }
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {
                        switchSubject.onNext(false)
                    }

                    override fun onItemSelected(
                        p0: AdapterView<*>?,
                        p1: View?,
                        position: Int,
                        p3: Long
                    ) {
                        if (enroll.listValues != null && (enroll.listValues as List<String>).isNotEmpty()){
                            enroll.value = spinner.selectedItem as String
                            spinner.setSelection(position)
                            switchSubject.onNext(true)
                        }
                        // The spinner's first child is the view showing the current selection; its
                        // text is recoloured black after each selection.
                        if (p0 != null) {
                            val selectedTextView = p0.getChildAt(0) as TextView
                            selectedTextView.setTextColor(Color.BLACK)
                        }
                    }
                }
            }
            "S" -> {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT)
                observableList.add(
                    CLMCombinedValidator(CLMFieldRequiredValidator()).attachTo(inputEditText)
                )
                inputEditText.visibility = View.VISIBLE
            }
            "T" -> {
                // T attributes are required like S, but the input type is left as the layout
                // defines it.
                inputEditText.visibility = View.VISIBLE
                observableList.add(
                    CLMCombinedValidator(CLMFieldRequiredValidator()).attachTo(inputEditText)
                )
            }
            "O", "M" -> {
            }
        }
    }

}
