/*
 * Shows a survey as ViewPager pages, one per question, and writes each user input back into the
 * answer at the same index of surveyRequest.answers. One layout is inflated per question up front,
 * chosen by question type (and by display mode for "L"). instantiateItem then re-wires that cached
 * view with the input logic for its type. Each binder calls listener.isAnswerCheckedAndRequired
 * after setup or after an answer changes, so the host can re-check the whole question and answer
 * lists. questions, surveyViews and surveyRequest.answers are all indexed by page position and
 * must stay aligned.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion.details

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurveyAnswer
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurveyQuestion
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurveyRequest
import com.talronor.clm.mobile.telmedex.util.component.TelmedexCheckbox
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioButton
import com.talronor.clm.mobile.telmedex.util.component.TelmedexRadioGroup
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMCircleRating
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.ArrayList
import java.util.Calendar

/**
 * The adapter mutates the TelmedexSurveyAnswer objects inside surveyRequest.answers in place; it
 * never replaces the list, so the caller reads results straight from surveyRequest.
 */
class TelmedexSurveyAdapter(private val context: Context,
                           private val questions: List<TelmedexSurveyQuestion>,
                           private val surveyRequest: TelmedexSurveyRequest,
                           private val listener: AnswerCheckedListener): PagerAdapter() {


    /**
     * Filled once in init, in question order; instantiateItem and destroyItem index it by
     * position, so a page's view is reused, not re-inflated, each time the pager recreates that
     * page.
     */
    private val surveyViews = ArrayList<View>()
    /**
     * At most one text-change subscription per page view; each text binder disposes the previous
     * one before subscribing, so rebinding a reused view never leaves two subscriptions writing
     * the same answer.
     */
    private val textSubscriptions = HashMap<View, Disposable>()
    /**
     * Named instance from the injector; used to parse stored dates and to format and serialize the
     * values the date pickers produce.
     */
    private val dateFormatter = injector(context).instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_3")

    init {
        // Types S, R, C, I, D and T share the short-text layout, M gets a list, B and non-NPS L
        // get a radio-group container. An unknown type gets an empty View so indices still line up
        // with questions.
        questions.forEach {
            val view = when(it.type) {
                 "L" -> {
                     when(it.displayMode) {
                         "NPS" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_rate, null)
                         else -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_radio_group_bp, null)
                     }
                }
                "S" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                "R" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                "C" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                "I" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                "D" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                "M" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_simple_question_list_bp, null)
                "B" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_radio_group_bp, null)
                "T" -> LayoutInflater.from(this.context).inflate(R.layout.item_details_survey_short_text_bp, null)
                else -> View(context)
            }
            // Views are inflated with a null parent; the pager container becomes their parent only
            // in instantiateItem.
            surveyViews.add(view)
        }
    }

    /**
     * Implemented by the host; it always receives the complete question and answer lists, not just
     * the page that changed.
     */
    interface AnswerCheckedListener {
        fun isAnswerCheckedAndRequired(questionList: List<TelmedexSurveyQuestion>, answerList: List<TelmedexSurveyAnswer>)
    }

    /**
     * instantiateItem returns the page view itself as the key object, so identity with the view is
     * the whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return questions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = surveyViews[position]
        val question = questions[position]
        // Requires surveyRequest.answers to hold at least as many entries as questions, matched by
        // index; a shorter list throws here.
        val answer = surveyRequest.answers[position]
        // Fires on every page instantiation, before any binding, so the host re-evaluates even for
        // types that bind nothing.
        listener.isAnswerCheckedAndRequired(questions, surveyRequest.answers)

        // Types without a branch here (including unknown ones) are added to the container unbound.
        when(question.type) {
            "R" -> logicNumberQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "C" -> logicDateTimeQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "D" -> logicDateQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "B" -> logicBooleanQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "T" -> logicLongQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "M" -> logicMultiChoiceQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "S" -> logicShortTextQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "I" -> logicIntegerQuestion(question, questions, itemView, answer, surveyRequest.answers)

            "L" -> { when(question.displayMode) {
                "NPS" -> logicRateQuestion(question, questions, itemView, answer, surveyRequest.answers)
                else -> logicListQuestion(question, questions, itemView, answer, surveyRequest.answers)
                }
            }
        }


        container.addView(itemView)

        return itemView
    }

    /**
     * The answer is parsed with dateFormatter; if it does not parse, the picker opens on today's
     * date. The !! means this page needs a non-null answer.
     */
    private fun logicDateQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val content = view.findViewById<CLMEditText>(R.id.contentShortText)
        // TYPE_NULL keeps the soft keyboard away, so the date can only be entered through the
        // dialog.
        content.setInputType(InputType.TYPE_NULL)
        val calendar: Calendar = Calendar.getInstance()
        val date = dateFormatter.parseDate(answer!!.answerValue)
        if(date != null) {
            calendar.time = date
        }


        // No answer is written here directly; answerValue changes only through the text-change
        // subscription on editInputText further down.
        val dateSetListener = DatePickerDialog.OnDateSetListener { view2, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            content.renderText(dateFormatter.parseAndFormatDate(calendar.timeInMillis))
            content.setError(null)
            listener.isAnswerCheckedAndRequired(questionList, answerList)
        }

        val dialog = CLMDatePickerDialog(
            ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
            com.talronor.clm.mobileapp.member.R.style.CLMDateDialog,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        dialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        // Blocking descendant focus stops the spinner fields inside the picker from taking
        // keyboard input.
        dialog.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS;
        dialog.datePicker.calendarViewShown = false;
        // Caps the picker at the current moment, so future dates cannot be chosen.
        dialog.datePicker.maxDate = System.currentTimeMillis();

        // The dialog opens both on a click and when the field gains focus, covering a tap and
        // focus moving in from another view.
        content.setFocusableInTouchMode(false)
        content.editInputText.setOnClickListener { dialog.show() }
        content.editInputText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                dialog.show()

            }
        }
        content.renderHint(context.resources.getString(R.string.labels_content_survey_chooseDate))
        listener.isAnswerCheckedAndRequired(questionList, answerList)

        // Drops the subscription left by a previous binding of this same view before creating a
        // new one.
        textSubscriptions.remove(view)?.dispose()
        // skipInitialValue keeps the text already in the field at subscribe time from being
        // written back into the answer.
        textSubscriptions[view] = RxTextView.textChanges(content.editInputText).skipInitialValue().map { it.toString() }.subscribeBy(
            onNext = {
                answer.answerValue = it
                listener.isAnswerCheckedAndRequired(questionList, answerList)
            }
        )

    }

     /**
      * A new radio group is built on every bind. Labels are the choice texts, while the answer
      * stores the choice code. For example, with choices (code "a", "Yes") and (code "b", "No")
      * and a stored "b", button 1 is pre-checked.
      */
     fun logicListQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val radioGroup =
            TelmedexRadioGroup(context)

         val answersChoices = question.answerChoices.map { it.answer }.toTypedArray()

        radioGroup.initRadioButtons(answersChoices.size, true, 0, true, true)
        radioGroup.initLabels(answersChoices)

        question.answerChoices.forEachIndexed { index, choice ->
            if(choice.code == answer?.answerValue) {
                radioGroup.setCheckedButton(index)
            }
        }
        // The NestedScrollView is emptied first because the page view is reused, and a scroll view
        // can hold only one direct child.
        view.findViewById<NestedScrollView>(R.id.radioContent).removeAllViews()
        view.findViewById<NestedScrollView>(R.id.radioContent).addView(radioGroup)

        // Attached after the pre-check, so the initial setCheckedButton call happens before this
        // listener exists. The checked label is mapped back to a code by text; if two choices
        // share a text, each match writes in turn and the last one stays.
        radioGroup.listener = (object : TelmedexRadioGroup.CheckedChangeListener {
            override fun onCheckedChanged(checkedButton: TelmedexRadioButton?) {
                if(checkedButton != null) {
                    question.answerChoices.forEach {
                        if(checkedButton.getLabel() == it.answer) {
                            answer?.answerValue = it.code
                            listener.isAnswerCheckedAndRequired(questionList, answerList)
                        }
                    }
                }
            }
        })

    }

    /**
     * Stores the matching choice's id, not its code, as the answer value. The listener is notified
     * on every rating change, even when no choice text equals the rating.
     */
    fun logicRateQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val rate = view.findViewById<CLMCircleRating>(R.id.circleRating)

        rate.rateChanged().subscribe { rating ->
            question.answerChoices.forEach {
                if (it.answer == rating && answer != null) {
                    answer.answerValue = it.id.toString()
                }
            }
            listener.isAnswerCheckedAndRequired(questionList, answerList)
        }
    }
    private fun logicIntegerQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val clmEditText = view.findViewById<CLMEditText>(R.id.contentShortText)
        clmEditText.renderHint(context.getString(R.string.labels_content_survey_enterTheNumber))
        // Numeric input class; the raw text, including an empty string, is what lands in
        // answerValue.
        clmEditText.setInputType(InputType.TYPE_CLASS_NUMBER)

        textSubscriptions.remove(view)?.dispose()
        textSubscriptions[view] = RxTextView.textChanges(clmEditText.editInputText).skipInitialValue().map { it.toString() }.subscribeBy(
            onNext = {
                if (answer != null) {
                    answer.answerValue = it.toString()
                }
                listener.isAnswerCheckedAndRequired(questionList, answerList)
            }
        )
    }

    private fun logicLongQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val clmEditText = view.findViewById<CLMEditText>(R.id.contentShortText)
        // Multi-line text with the same raw-text write-back as the short text page.
        clmEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        clmEditText.setMaxLine(6)


        textSubscriptions.remove(view)?.dispose()
        textSubscriptions[view] = RxTextView.textChanges(clmEditText.editInputText).skipInitialValue().map { it.toString() }.subscribeBy(
            onNext = {
                if (answer != null) {
                    answer.answerValue = it.toString()
                }
                listener.isAnswerCheckedAndRequired(questionList, answerList)
            }
        )
    }

    private fun logicNumberQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {

        val editText = view.findViewById<CLMEditText>(R.id.contentShortText)
        editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Asks for focus each time the page is bound.
        editText.requestFocus()



        textSubscriptions.remove(view)?.dispose()
        textSubscriptions[view] = RxTextView.textChanges(editText.editInputText).skipInitialValue().map { it.toString() }.subscribeBy(
            onNext = {
                if (answer != null) {
                    answer.answerValue = it.toString()
                }
                listener.isAnswerCheckedAndRequired(questionList, answerList)
            }
        )
    }

    private fun logicBooleanQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val radioGroup =
            TelmedexRadioGroup(context)
        // Position 0 of yes_no_array maps to "0" and every other position maps to "1"; the array
        // order must match that encoding.
        val answersChoices = context.resources.getStringArray(R.array.yes_no_array)

        radioGroup.initRadioButtons(answersChoices.size, true, 0, true, true)
        radioGroup.initLabels(answersChoices)


        // Any stored value other than "1" or "0" leaves no button checked.
        when (answer?.answerValue) {
            "1" -> radioGroup.setCheckedButton(1)
            "0" -> radioGroup.setCheckedButton(0)
        }

        view.findViewById<NestedScrollView>(R.id.radioContent).removeAllViews()
        view.findViewById<NestedScrollView>(R.id.radioContent).addView(radioGroup)

        radioGroup.listener = (object : TelmedexRadioGroup.CheckedChangeListener {
            override fun onCheckedChanged(checkedButton: TelmedexRadioButton?) {
                if(checkedButton != null) {
                    // A checked label equal to the first array entry stores "0", any other label
                    // stores "1".
                    if (checkedButton.getLabel() == answersChoices[0]) {
                        answer?.answerValue = "0"
                    } else {
                        answer?.answerValue = "1"
                    }
                    listener.isAnswerCheckedAndRequired(questionList, answerList)
                }

            }
        })
    }

    private fun logicMultiChoiceQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {

        val clmListView = view.findViewById<CLMListView>(R.id.surveyQuestionList)

        clmListView.setLayout(R.layout.item_details_survey_multichoice_item_bp)

        // Selected choice codes are kept in answerValue as a comma-separated list
        clmListView.render(object: Architecture.CLMListView.Renderable {
            private val choiceCount = question.answerChoices.size

            override val size: Int get() {
                return choiceCount
            }

            override fun bindView(view: View, position: Int) {
                // Runs for every row bound, so the host is notified once per visible choice, not
                // once per page.
                listener.isAnswerCheckedAndRequired(questionList, answerList)
                val checkbox = view.findViewById<TelmedexCheckbox>(R.id.checkbox)
                val text = question.answerChoices[position]?.answer ?: ""
                checkbox.initLabels("", text)
                // The stored list is split on commas, and the row is checked when any part equals
                // this choice's code; for example, "a,c" checks the rows whose codes are a and c.
                if(answer?.answerValue != "") {
                    answer?.answerValue?.split(",")?.forEach {
                        if(it == question.answerChoices[position]?.code) {
                            checkbox.check()
                        }
                    }
                }
                // Assigning, not adding, the handler means a rebound row view keeps only the
                // handler for its current position.
                checkbox.clickListener = { _, isChecked ->
                        if(isChecked) {
                            if (answer != null) {
                                if (answer.answerValue.isNotBlank()) {
                                    // Checking appends the code, or starts the list when the value
                                    // is blank; "a" plus checking b gives "a,b".
                                    answer.answerValue = answer.answerValue + ',' + question.answerChoices[position]?.code
                                } else {
                                    answer.answerValue = (question.answerChoices[position]?.code ?: "")

                                }
                            }
                        } else {
                            if(answer?.answerValue != "") {
                                // Every part equal to this row's code is removed, because the loop
                                // runs over the original split, not over the shrinking copy.
                                val listOfAnswers = answer?.answerValue?.split(",")?.toMutableList()
                                answer?.answerValue?.split(",")?.forEach {
                                    if(it == question.answerChoices[position]?.code) {
                                        listOfAnswers?.remove(it)
                                    }
                                }

                                // The value is rebuilt from the remaining parts with commas only
                                // between items; "a,b,c" with b unchecked becomes "a,c", and
                                // removing the last code leaves "".
                                answer?.answerValue = ""

                                if (answer != null) {
                                    listOfAnswers?.forEachIndexed {  index, it ->
                                        if(index == listOfAnswers.size - 1) {
                                            answer.answerValue = answer.answerValue + it
                                        } else {
                                            answer.answerValue = answer.answerValue + it + ","

                                        }
                                    }
                                }


                            }
                        }
                        listener.isAnswerCheckedAndRequired(questionList, answerList)


                }
            }
        })
    }

    /**
     * No input type is set here, so the field keeps whatever the layout or an earlier binding gave
     * it.
     */
    private fun logicShortTextQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val clmEditText = view.findViewById<CLMEditText>(R.id.contentShortText)

        textSubscriptions.remove(view)?.dispose()
        textSubscriptions[view] = RxTextView.textChanges(clmEditText.editInputText).skipInitialValue().map { it.toString() }.subscribeBy(
            onNext = {
                if (answer != null) {
                    answer.answerValue = it.toString()
                }
                listener.isAnswerCheckedAndRequired(questionList, answerList)
            }
        )

    }

    /**
     * The flow is: a click opens the date dialog, choosing a date opens the time dialog, and
     * choosing a time writes the answer. A date chosen without a time leaves the answer unchanged.
     * There is no text-change subscription here; the time listener is the only writer.
     */
    fun logicDateTimeQuestion(question: TelmedexSurveyQuestion, questionList: List<TelmedexSurveyQuestion>, view: View, answer: TelmedexSurveyAnswer?, answerList: List<TelmedexSurveyAnswer>) {
        val clmEditText = view.findViewById<CLMEditText>(R.id.contentShortText)
        clmEditText.renderHint(context.resources.getString(R.string.labels_cma_content_survey_chooseDate))
        clmEditText.editInputText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_calendar,0)
        val timeContext = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
        // Both listeners share this calendar, so the chosen date carries into the time step. Both
        // dialogs start from the current date and time, not from the stored answer.
        val calendar = Calendar.getInstance()
        clmEditText.setInputType(InputType.TYPE_NULL)

        val currentAnswer = answer?.answerValue ?: ""

        if (currentAnswer != "") {
            // currentAnswer is non-empty only when answer is non-null, so this !! is never reached
            // with a null answer. The stored value is shown as-is on rebinding.
            clmEditText.renderText(answer!!.answerValue)
        }
        listener.isAnswerCheckedAndRequired(questionList, answerList)

        val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            // Seconds are zeroed so only the picked hour and minute count.
            calendar.set(Calendar.SECOND, 0)
            clmEditText.renderText(dateFormatter.parseAndFormatDateTime(calendar.timeInMillis))
            if (answer != null) {
                // The answer gets the serialized form from parseAndSerializeDateTime, while the
                // field shows the display form from parseAndFormatDateTime.
                answer.answerValue = dateFormatter.parseAndSerializeDateTime(calendar.timeInMillis)
            }
            clmEditText.renderText(dateFormatter.parseAndFormatDateTime(calendar.timeInMillis))

            listener.isAnswerCheckedAndRequired(questionList, answerList)
        }

        val timePickerDialog = TimePickerDialog(
            timeContext,
            timeSetListener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )

        timePickerDialog.window?.setBackgroundDrawable(timeContext.withDrawable(com.talronor.clm.mobileapp.core.R.drawable.dialog_rounded))

        val dateSetListener = DatePickerDialog.OnDateSetListener { view2, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            timePickerDialog.show()
        }

        val dialog = CLMDatePickerDialog(
            timeContext,
            R.style.CLMDateDialog,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )


        dialog.datePicker.calendarViewShown = false
        dialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        dialog.setAllDividerColor(R.string.styles_color_transparent)
        clmEditText.setFocusableInTouchMode(false)
        clmEditText.editInputText.setOnClickListener { dialog.show() }

    }


    /**
     * Only detaches the view; it stays in surveyViews with its subscription, ready for reuse when
     * the page comes back.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(surveyViews[position])
    }
}
