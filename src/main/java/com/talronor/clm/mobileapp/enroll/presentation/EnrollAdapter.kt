/*
 * Drives a pager of enrollment pages, where each page is a pre-built View paired with the list of
 * EnrollRecordData records it shows. The two are held in parallel lists kept at matching indices.
 * When a page is instantiated, each record's id is resolved to a view id and dispatched by record
 * type to an open *Logic method. That method binds the widget, writes user input back into the
 * record's value and may add a Boolean validity stream to the page's list. The streams are
 * combined so the page's next or enroll button is enabled only while all of them hold true.
 * Subscriptions live in a per-page CompositeDisposable keyed by the page view and disposed in
 * destroyItem, and button clicks reach OnEnrollClickListener with every page's records flattened
 * into one list.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.CLMViewPager
import com.talronor.clm.mobileapp.core.presentation.adapter.CLMSpinnerAdapter
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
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
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.R
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Field
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * Open so subclasses can replace the per-type binding methods and the observableListAdd hook.
 */
open class EnrollAdapter(private val context: Context, private val listener: OnEnrollClickListener) : PagerAdapter() {

    /**
     * Parallel to enrollData: index i here is the page whose records are enrollData[i], so every
     * insert or removal must touch both lists at the same index.
     */
    private var enrollViews = ArrayList<View>()
    var enrollData = ArrayList<List<EnrollRecordData>>()
    /**
     * One calendar shared by every date field on every page, so a date picked in one field becomes
     * the starting state of the next picker built. datePickerLogic replaces this GMT instance with
     * one from setCalendar, which uses the default time zone.
     */
    protected var mCalendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
    protected val dateFormatter: ClmDateFormatter = context.injector().instance()
    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    /**
     * Cleared on every destroyItem, whichever page is destroyed; nothing in this class adds to it.
     */
    protected val disposable = CompositeDisposable()
    /**
     * Keyed by the page View that instantiateItem returns, which is the same object destroyItem
     * receives, so removal finds the right entry.
     */
    private val pageDisposables = HashMap<Any, CompositeDisposable>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * A page still held keeps its current index and a page no longer in enrollViews reports
     * POSITION_NONE, so notifyDataSetChanged rebuilds only the pages that were removed.
     */
    override fun getItemPosition(`object`: Any): Int {
        val index = enrollViews.indexOf(`object`)
        return if (index == -1) PagerAdapter.POSITION_NONE else index
    }

    /**
     * On the last page (count == position + 1) this targets the enroll button, on other pages the
     * next button, and it falls back to the next button when the last page has no enroll button.
     * If neither view is a Button nothing changes; a disabled button is drawn at half opacity.
     */
    private fun setNextButtonAbility(position: Int, ability: Boolean) {
        var currentEnrollButton: Button?
        if (count == position + 1) {
            currentEnrollButton = getViewById(EnrollContract.BUTTON_ENROLL_ID, position) as? Button
        } else {
            currentEnrollButton = getViewById(EnrollContract.BUTTON_NEXT_ID, position) as? Button
        }
        if (currentEnrollButton == null) {
            currentEnrollButton = getViewById(EnrollContract.BUTTON_NEXT_ID, position) as? Button
        }
        currentEnrollButton?.also {
            it.isEnabled = ability
            if (ability) {
                it.alpha = 1.0f
            } else {
                it.alpha = 0.5f
            }
        }
    }

    /**
     * Does nothing when the id has no view on that page or the view is not a CLMEditText.
     */
    fun setValueForEditText(idString: String, position: Int, value: String) {
        val view = getViewById(idString, position)
        val text = view as? CLMEditText
        text?.renderText(value)
    }

    /**
     * Does nothing when the view is missing or is not a CLMSwitch.
     */
    fun setValueForSwitch(idString: String, position: Int, value: Boolean) {
        val view = getViewById(idString, position)
        (view as? CLMSwitch)?.isChecked = value
    }

    /**
     * Binds every record of the page before restoring its saved state and subscribing to validity,
     * then attaches the page view and returns it as the page key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = enrollViews.get(position)
        val currentEnroll = enrollData.get(position)
        val obsList = ArrayList<Observable<Boolean>>()

        for (enroll in currentEnroll) {

            // The id is looked up by resource name at runtime, so each record id must equal an id
            // name declared in the layouts.
            val resId = context.resources.getIdentifier(enroll.id, "id", context.packageName)

            when (enroll.recordType) {
                EnrollRecordType.ACCOUNT_DETAIL_TEXT -> editTextLogic(item, resId, enroll, obsList)
                EnrollRecordType.ACCOUNT_DETAIL_NUMBER -> logicPhoneNumber(item, resId, enroll, obsList)
                EnrollRecordType.ACCOUNT_PASSWORD -> logicPassword(item, resId, enroll, obsList)
                EnrollRecordType.DATA_PICKER -> datePickerLogic(item, resId, enroll, obsList)
                EnrollRecordType.BUTTON -> {
                    val button = item.findViewById<CLMButton>(resId)
                    button.text = enroll.label
                    // BUTTON_NEXT_ID either hands the click to the listener when overrideOnClick
                    // is set, or saves this page's state and asks the listener to advance.
                    // BUTTON_ENROLL_ID submits all pages' records, and any other button id is
                    // reported with all records.
                    when (enroll.id) {
                        EnrollContract.BUTTON_NEXT_ID ->
                            button.setOnClickListener {
                                if(enroll.overrideOnClick) {
                                    listener.onViewClicked(enroll.id, enrollData.flatten())
                                } else {
                                    (container as CLMViewPager).saveViewState(position, item)
                                    listener.onNextClicked()
                                }
                            }
                        EnrollContract.BUTTON_ENROLL_ID -> button.setOnClickListener { enroll() }
                        else -> button.setOnClickListener { listener.onViewClicked(enroll.id, enrollData.flatten()) }

                    }
                }
                EnrollRecordType.SWITCH -> switchLogic(item, resId, enroll, obsList)
                EnrollRecordType.CHECK_BOX -> checkBoxLogic(item, resId, enroll, obsList)
                EnrollRecordType.SPINNER -> spinnerLogic(item, resId, enroll, obsList)
                EnrollRecordType.RADIO_GROUP -> radioGroupLogic(item, resId, enroll, obsList)
                EnrollRecordType.LABEL -> labelLogic(item, resId, enroll, obsList)
                EnrollRecordType.FROM_ATTRIBUTE -> attributeLogic(item, resId, enroll, obsList)
                else -> {
                }
            }

        }


        // Runs after every listener and subscription on the page is in place, so any widget
        // changes made by the restore pass through them.
        val viewPager = container as CLMViewPager
        viewPager.restoreViewState(position, enrollViews[position])
        // Subclass hook, called once per instantiated page. combineLatest emits only after each
        // validity stream has emitted once; BehaviorSubjects emit their default at once. With an
        // empty list it emits nothing, so the button keeps its layout state.
        observableListAdd()
        // The next/enroll button is enabled only while every collected validator emits true
        pageDisposable(item).add(obsList.combineLatest { it.all { valid -> valid } }
                .subscribe { ability -> setNextButtonAbility(position, ability) })
        container.addView(item)
        return item
    }

    /**
     * Binds a FROM_ATTRIBUTE page through the fixed ids label, edit, buttonNext, clmswitch and
     * clmspinner rather than resId. attributeType chooses which control becomes visible and which
     * validity stream, if any, is added.
     */
    open fun attributeLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val label = view.findViewById<CLMLabel>(R.id.label)
        val edit = view.findViewById<CLMEditText>(R.id.edit)
        val button = view.findViewById<CLMButton>(R.id.buttonNext)
        val switch = view.findViewById<CLMSwitch>(R.id.clmswitch)
        val spinner = view.findViewById<Spinner>(R.id.clmspinner)
        label.text = enroll.label
        // RxTextView emits the current text on subscribe; skip(1) drops that first emission so a
        // stored value is not overwritten by the field's initial text.
        pageDisposable(view).add(inputText(edit).skip(1).subscribe { enroll.value = it })
        button.setOnClickListener{listener.onNextClicked()}

        // One required-field validator, shared by the S, I, R and T branches below.
        val validator = CLMCombinedValidator(
            CLMFieldRequiredValidator()
        )


        when (enroll.attributeType) {
            "L" -> {
                spinner.setVisibility(View.VISIBLE)
                // Starts false, so the page stays disabled until the spinner reports a selection.
                val selectionValidator = BehaviorSubject.createDefault<Boolean>(false)
                observableList.add(selectionValidator.distinctUntilChanged())
                val spinnerArray = enroll.listValues!!
                val textOptions = ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerArray)
                textOptions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.setAdapter(textOptions)
                if (enroll.value != null) {
                    // Moves the spinner to the stored value's index in listValues before the
                    // listener is attached.
                    spinner.setSelection(enroll.listValues!!.indexOf(enroll.value!!))
                }
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        selectionValidator.onNext(false)
                    }

                    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, pos: Int, p3: Long) {
                        if (enroll.listValues != null && !enroll.listValues!!.isEmpty()) {
                            enroll.value = spinner.selectedItem as String
                            spinner.setSelection(pos)
                            selectionValidator.onNext(true)
                        }
                        if (adapter != null) {
                            // Recolors the first child of the spinner, which shows the selected
                            // entry, in black.
                            val text = adapter.getChildAt(0) as TextView
                            text.setTextColor(Color.BLACK)
                        }
                    }
                }
            }
            "B" ->{
                switch.setText(enroll.label)
                // Starts false and follows the checked state, so the page's button stays disabled
                // until this switch is on; the value becomes "T" or "F".
                val switchValidator = BehaviorSubject.createDefault<Boolean>(false)
                observableList.add(switchValidator.distinctUntilChanged())

                switch.setOnCheckedChangeListener { _, isChecked ->
                    switchValidator.onNext(isChecked)
                    if (isChecked) {
                        enroll.value = "T"
                    } else {
                        enroll.value = "F"
                    }
                }
                switch.setVisibility(View.VISIBLE)
            }
            "C", "D" -> {
                // Date fields: "D" picks a date only, while "C" opens the time picker after the
                // date is set; both store epoch milliseconds as a decimal string.
                edit.renderHint(enroll.label)

                // Applies hour and minute to the shared calendar, re-renders the date and time and
                // stores the updated millisecond value.
                val set = TimePickerDialog.OnTimeSetListener { _, hours, minutes ->
                    mCalendar.set(Calendar.HOUR_OF_DAY, hours)
                    mCalendar.set(Calendar.MINUTE, minutes)
                    edit.renderText(dateFormatter.parseAndFormatDateTime(mCalendar.timeInMillis))
                    enroll.value = mCalendar.time.time.toString()
                }

                // The time dialog's initial hour and minute are read from the shared calendar
                // once, when this branch runs.
                val times = TimePickerDialog(context, set, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true)

                val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    mCalendar.set(Calendar.YEAR, year)
                    mCalendar.set(Calendar.MONTH, month)
                    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    // For "C" the date and time are rendered with the current calendar time first
                    // and re-rendered when the time picker's callback arrives.
                    if (enroll.attributeType != "C") {
                        edit.renderText(dateFormatter.parseAndFormatDate(mCalendar.timeInMillis))
                    } else {
                        times.show()
                        edit.renderText(dateFormatter.parseAndFormatDateTime(mCalendar.timeInMillis))
                    }
                    enroll.value = mCalendar.time.time.toString()
                }


                // Initial year, month and day come from the shared calendar at bind time, not when
                // the dialog opens.
                val newDatePickerDialog = CLMDatePickerDialog(
                        ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                        R.style.CLMDateDialog,
                        dateSetListener,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH))

                newDatePickerDialog.datePicker.calendarViewShown = false
                // The upper bound is the current moment, so future dates cannot be chosen.
                newDatePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                newDatePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
                newDatePickerDialog.setAllDividerColor(R.string.styles_color_transparent)
                edit.setFocusableInTouchMode(false)

            edit.editInputText.setOnClickListener { newDatePickerDialog.show() }

                // Gaining focus opens the picker only while the field is still empty; a tap on a
                // filled field goes through the click listener above.
                edit.editInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && edit.editInputText.getText().toString() == "") {
                        newDatePickerDialog.show()
                    }
                }
                edit.setVisibility(View.VISIBLE)
            }
            "S" -> {

                // "S" takes text and "I" and "R" take numbers, each required to be non-empty; "T"
                // keeps the layout's input type.
                edit.setInputType(InputType.TYPE_CLASS_TEXT)
                observableList.add(validator.attachTo(edit))
                edit.setVisibility(View.VISIBLE)
            }
            "I" -> {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER)
                observableList.add(validator.attachTo(edit))
                edit.setVisibility(View.VISIBLE)
            }
            "R" -> {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER)
                observableList.add(validator.attachTo(edit))
                edit.setVisibility(View.VISIBLE)
            }
            "T" -> {
                edit.setVisibility(View.VISIBLE)
                observableList.add(validator.attachTo(edit))
            }
        }
    }

    /**
     * The record's value follows every text change, including the initial emission on subscribe. A
     * strength or match stream is added only when listValues is non-null, while the required check
     * is always added.
     */
    open fun logicPassword(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {

        val password = view.findViewById<CLMPasswordView>(resId)
        pageDisposable(view).add(inputText(password.passwordEditText)
                .subscribe { enroll.value = it })
        if (enroll.listValues != null)
            password.validChanges()?.apply { observableList.add(this) }
        CLMFieldRequiredValidator().attachTo(password.passwordEditText)
                ?.apply { observableList.add(this) }
    }

    /**
     * Reports a tap by record id; a label adds no validity stream.
     */
    open fun labelLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val label = view.findViewById<CLMLabel>(resId)
        label.setOnClickListener { listener.onViewClicked(enroll.id) }
    }

    /**
     * Options come from listValues, "Female" starts checked and the stored value is a one-letter
     * gender code.
     */
    open fun radioGroupLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val radioGroup = view.findViewById<RadioGroup>(resId)
        val radioGroupValidator = BehaviorSubject.createDefault<Boolean>(false)
        // RadioGroup reports a child's checked change to its own listener, so this first listener
        // runs when the loop below checks the Female button: it stores that button's tag and marks
        // the group valid. It is then replaced.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById(checkedId)
            if (radioButton.isChecked) {
                enroll.value = radioButton.tag as String
                radioGroupValidator.onNext(true)
            }
        }
        // Only a mandatory group holds back the page's button until a choice exists.
        if (enroll.mandatory) {
            observableList.add(radioGroupValidator.distinctUntilChanged())
        }
        radioGroup.setOrientation(RadioGroup.HORIZONTAL)
        // Children and listValues are matched by index, so list order must follow child order. The
        // range ends at childCount itself, where getChildAt returns null and the RadioButton check
        // skips it.
        for (index in 0..radioGroup.childCount) {
            val child = radioGroup.getChildAt(index)
            if (child is RadioButton) {
                child.text = enroll.listValues?.get(index) as String
                child.tag = enroll.listValues?.get(index)
                if (enroll.listValues!![index] == "Female") {
                    child.isChecked = true
                }
            }
        }
        // Overwrites the tag stored during preselection with the code "F".
        enroll.value = "F"
        // Replaces the listener above: a checked "Male" button maps to "M", anything else to "F"
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            radioGroupValidator.onNext(checkedId != View.NO_ID)
            // Matches on the displayed text, so only a checked button whose text is exactly "Male"
            // gives "M"; any other or no checked button gives "F".
            var gender = "F"
            for (index in 0..radioGroup.childCount) {
                val child = radioGroup.getChildAt(index)
                if (child is RadioButton && child.isChecked && child.text == "Male") {
                    gender = "M"
                }
            }
            enroll.value = gender
        }
    }


    /**
     * The record's value follows the text. A touch on the end drawable is reported as the record
     * id plus "Drawable" and consumed.
     */
    open fun logicPhoneNumber(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val edit = view.findViewById<CLMEditText>(resId)
        edit.renderHint(enroll.label)
        pageDisposable(view).add(inputText(edit)
                .subscribe { enroll.value = it })
        edit.setEndDrawableClick(
                { _, motionEvent ->
                    if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                        // compoundDrawables[2] is the right drawable. For example, with edit.right
                        // 1000 and a 64-pixel-wide drawable, a press at rawX 936 or more counts as
                        // a drawable tap.
                        if (edit.editInputText.compoundDrawables[2] != null) {
                            if (motionEvent.rawX >= (edit.right - edit.editInputText.compoundDrawables[2].bounds.width())) {
                                listener.onViewClicked(enroll.id + "Drawable")
                                return@setEndDrawableClick true
                            }
                        }
                    }
                    return@setEndDrawableClick false
                }
        )
        if (enroll.mandatory) {
            val validator = CLMFieldRequiredValidator()
            observableList.add(validator.attachTo(edit))
        }
    }

    /**
     * A non-blank stored value is put into the field before the text subscription starts. The
     * subscription's first emission then writes that same text back into the record rather than an
     * empty string.
     */
    open fun editTextLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {

        val edit = view.findViewById<CLMEditText>(resId)
        edit.renderHint(enroll.label)
        if (!(enroll.value?:"").isBlank()) {
            edit.editInputText.setText(enroll.value)
        }
        // A mandatory field must be non-empty and match the record's regex, and both checks show
        // the record's mandatoryErrorMessage.
        if (enroll.mandatory) {
            val validator = CLMCombinedValidator(
                    CLMFieldRequiredValidator(errorMessage = enroll.mandatoryErrorMessage),
                    CLMRegexValidator(enroll.regex.pattern, errorMessage = enroll.mandatoryErrorMessage)
            )
            observableList.add(validator.attachTo(edit))
        }

        pageDisposable(view).add(inputText(edit)
                .subscribe { enroll.value = it })
    }


    /**
     * Fills a CLMSpinner from listValues. Its validity starts false and turns true on the first
     * selection event, but it gates the page only when the record is mandatory.
     */
    open fun spinnerLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val spinner = view.findViewById<CLMSpinner>(resId)

        val selectionValidator = BehaviorSubject.createDefault<Boolean>(false)
        val spinnerArray = enroll.listValues!!
        val textOptions = CLMSpinnerAdapter(this.context, list = spinnerArray)
        if (enroll.mandatory) {
            observableList.add(selectionValidator.distinctUntilChanged())
        }
        spinner.setAdapter(textOptions)

        // A non-empty stored value moves the spinner to that value's index before the listener is
        // attached.
        if (enroll.value != "") {
            spinner.setSelection(enroll.listValues!!.indexOf(enroll.value))
        }
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectionValidator.onNext(false)
            }

            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, pos: Int, p3: Long) {
                if (enroll.listValues != null && !enroll.listValues!!.isEmpty()) {
                    enroll.value = spinner.selectedItem as String
                    spinner.setSelection(pos)
                    selectionValidator.onNext(true)
                    ClmLogger.log(enroll.value)
                }
                if (adapter != null) {
                    // Recolors the view showing the selected entry in black.
                    val text = adapter.getChildAt(0) as TextView
                    text.setTextColor(Color.BLACK)
                }

            }
        })
    }

    /**
     * Validity starts as value == "T". The checked state is set from the value before the change
     * listener is attached, so that initial setChecked neither emits nor rewrites the value.
     */
    open fun switchLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val switch = view.findViewById<CLMSwitch>(resId)
        val switchValidator = BehaviorSubject.createDefault<Boolean>(enroll.value == "T")
        if (enroll.mandatory) {
            observableList.add(switchValidator.distinctUntilChanged())
        }
        // The click is reported by record id as well as toggling the switch.
        switch.setOnClickListener { listener.onViewClicked(enroll.id) }
        when (enroll.value) {
            "F" -> switch.setChecked(false)
            "T" -> switch.setChecked(true)
            else -> {
                switch.setChecked(false)
            }
        }
        switch.setOnCheckedChangeListener { _, isChecked ->
            switchValidator.onNext(isChecked);
            if (isChecked)
                enroll.value = "T"
            else enroll.value = "F"
        }

    }

    /**
     * Validity starts as value == "T" and then follows the box; the value is rewritten as "T" or
     * "F" on every change.
     */
    open fun checkBoxLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val checkBox = view.findViewById<CheckBox>(resId)
        val checkBoxValidator = BehaviorSubject.createDefault<Boolean>(enroll.value == "T")
        if (enroll.mandatory) {
            observableList.add(checkBoxValidator.distinctUntilChanged())
        }
        checkBox.setOnCheckedChangeListener { buttonView, _ ->
            checkBoxValidator.onNext(buttonView.isChecked)
            if (buttonView.isChecked) {
                enroll.value = "T"
            } else {
                enroll.value = "F"
            }
        }
    }

    /**
     * Shows a date field that opens a picker dialog on tap. The chosen date is stored as epoch
     * milliseconds in the record and rendered as formatted text.
     */
    open fun datePickerLogic(view: View, resId: Int, enroll: EnrollRecordData, observableList: ArrayList<Observable<Boolean>>) {
        val edit = view.findViewById<CLMEditText>(resId)
        edit.renderHint(enroll.label)

        // mCalendar is read when the callback runs, so it uses the calendar assigned just below,
        // not the one in place when the lambda was created.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mCalendar.set(Calendar.YEAR, year)
            mCalendar.set(Calendar.MONTH, month)
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            enroll.value = mCalendar.time.time.toString()
            edit.renderText(dateFormatter.parseAndFormatDate(mCalendar.timeInMillis))
        }

        // Resets the shared calendar to 1 January 2000 so the picker opens on that date.
        mCalendar = setCalendar(2000, 1, 1)

        val newDatePickerDialog = CLMDatePickerDialog(
                ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                R.style.CLMDateDialog,
                dateSetListener,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH))

        // Blocking descendant focus keeps the picker's spinner fields from taking keyboard input.
        newDatePickerDialog.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        newDatePickerDialog.datePicker.calendarViewShown = false
        newDatePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        newDatePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        edit.setFocusableInTouchMode(false)

        edit.editInputText.setOnClickListener { newDatePickerDialog.show() }
        // The rendered date text must be non-empty and match CLMValidator.DATE_REGEX.
        if (enroll.mandatory) {
            val validator = CLMCombinedValidator(
                    CLMFieldRequiredValidator(),
                    CLMRegexValidator(CLMValidator.DATE_REGEX.pattern)

            )
            observableList.add(validator.attachTo(edit))
        }
        // Both the wrapper and its inner edit text open the same dialog.
        edit.setOnClickListener { newDatePickerDialog.show() }
    }

    /**
     * Takes a 1-based month and stores it 0-based, so setCalendar(2000, 1, 1) gives 1 January
     * 2000. Calendar.HOUR is the 12-hour field, so the hour becomes 3 or 15 by the current AM/PM.
     * Minutes and seconds stay those of the current time in the default zone.
     */
    protected fun setCalendar(selectedYear: Int, selectedMonth: Int, selectedDay: Int): Calendar {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, selectedDay)
        cal.set(Calendar.MONTH, selectedMonth - 1)
        cal.set(Calendar.YEAR, selectedYear)
        cal.set(Calendar.HOUR, 3)
        return cal
    }

    /**
     * Submits every page's records as one flat list, in page order.
     */
    private fun enroll() {
        listener.onEnrollClicked(enrollData.flatten())
    }

    /**
     * Same submission as the enroll button, for callers outside the pager.
     */
    fun onSocialEnroll() {
        listener.onEnrollClicked(enrollData.flatten())
    }

    /**
     * Emits the current text at subscribe time and then each change, as a String.
     */
    fun inputText(textView: CLMEditText): Observable<String> {
        return RxTextView.textChanges(textView.editInputText)
                .map { enrolls -> enrolls.toString() }
    }

    /**
     * Creates a page's disposable on first use, so instantiateItem and the binding methods share
     * one container per page.
     */
    protected fun pageDisposable(page: View): CompositeDisposable {
        return pageDisposables.getOrPut(page) { CompositeDisposable() }
    }

    /**
     * Saves the page's state before removing it, so instantiateItem can restore it. It also clears
     * the adapter-wide disposable and disposes every subscription made for this page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val viewPager = container as CLMViewPager
        viewPager.saveViewState(position, `object` as View)
        container.removeView(`object`)
        disposable.clear()
        pageDisposables.remove(`object`)?.dispose()

    }

    override fun getCount(): Int {
        return enrollViews.size
    }

    /**
     * Replaces all pages with the map's entries in insertion order. notifyDataSetChanged runs only
     * in clearData, before the new pages are added.
     */
    fun addViewHashMap(enrollHashMap: LinkedHashMap<View, List<EnrollRecordData>>) {
        clearData()
        for ((view, viewData) in enrollHashMap) {
            addView(view, viewData)
        }
    }

    private fun addView(newPage: View, enrollRecordData: List<EnrollRecordData>) {
        addView(newPage, enrollViews.size, enrollRecordData)
    }

    private fun clearData() {
        enrollViews.clear()
        enrollData.clear()
        notifyDataSetChanged()
    }

    /**
     * Inserts into both parallel lists at position, shifting later pages up; it does not notify
     * the pager.
     */
    fun addView(view: View, position: Int, enrollRecordData: List<EnrollRecordData>) {
        enrollViews.add(position, view)
        enrollData.add(position, enrollRecordData)
    }

    /**
     * The view must be one of the adapter's pages, since its index is passed straight to removeAt.
     */
    fun removeView(pager: ViewPager, view: View): Int {
        val position = enrollViews.indexOf(view)
        return removeView(pager, position)
    }

    /**
     * Detaching the adapter before the removal and attaching it again afterwards makes the pager
     * drop and rebuild its pages against the shortened lists. The removed index is returned.
     */
    private fun removeView(viewPager: ViewPager, position: Int): Int {
        viewPager.setAdapter(null)
        enrollViews.removeAt(position)
        enrollData.removeAt(position)
        viewPager.setAdapter(this)
        return position
    }

    fun getView(position: Int): View {
        return enrollViews.get(position)
    }

    /**
     * Resolves the id name on every call; returns null when that page has no such view.
     */
    fun getViewById(id: String, position: Int): View? {
        val resId = context.resources.getIdentifier(id, "id", context.packageName)
        return enrollViews.get(position).findViewById(resId)
    }

    // Hook for subclasses
    open fun observableListAdd() {
    }

    /**
     * Uses reflection to replace the NumberPicker's private mSelectionDivider with a solid color
     * drawable. getDeclaredField looks only at the picker's runtime class, so a picker subclass
     * raises NoSuchFieldException. The loop sets the same field childCount + 1 times.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun setDividerColor(picker: NumberPicker?) {
        if (picker == null) return
        val count: Int = picker.childCount
        for (i in 0..count) {
            val dividerField: Field = picker::class.java.getDeclaredField("mSelectionDivider")
            dividerField.setAccessible(true)
            dividerField.set(picker, ColorDrawable(resourcesResolver.resolveColor(com.talronor.clm.mobileapp.core.R.string.styles_color_surface)))
            picker.invalidate()
        }
    }
}
