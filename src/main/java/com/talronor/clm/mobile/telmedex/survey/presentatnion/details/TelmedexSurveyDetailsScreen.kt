/*
 * Runs a paged survey in a ViewPager with one question per page and keeps the toolbar title,
 * question counter, question label, progress loader and Back/Next buttons in step with the current
 * page. The presenter must be injected through inject before init or render, because init and
 * render both reach it. Its state supplies the survey and the request whose answer list is rebuilt
 * with blank answers, one per question in question order. A page listener then updates the labels
 * on every page change and sends the pager back when a required question was left blank. Whether
 * Next is enabled is decided by indexing the question and answer lists with the current page, so
 * both lists must stay aligned.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion.details

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsPresenter
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsView
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsViewState
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.realm.RealmList
import kotlinx.android.synthetic.main.screen_survey_telmedex.view.*

class TelmedexSurveyDetailsScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexSurveyDetailsView,
    TelmedexSurveyAdapter.AnswerCheckedListener {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_survey_telmedex)
    }

    // Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexSurveyDetailsPresenter

    // Lets render rebuild the adapter and answers once; later rebuilds need state.refreshSurvey.
    var isFirstRender = true

    // Holds the listener from the last rebuild so that it can be removed, and each page change is
    // then handled once, not once per rebuild.
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val injector = context.injector() as KodeinAwareBase
        // The view and fragment pair is the argument that the Kodein provider receives when it
        // builds the presenter.
        val injectKey: Pair<TelmedexSurveyDetailsView, Fragment> = this to fragment
        presenter =
                injector.with(injectKey).instance<TelmedexSurveyDetailsPresenter>()
    }

    override fun init() {
        // The call is qualified because init exists on more than one supertype, and the
        // interface's version is the one wanted here.
        super<TelmedexSurveyDetailsView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        val toolbar = findViewById<CLMToolbar>(R.id.toolbar)
        toolbar.setTitle("Survey")
        toolbar.setState(ToolbarContract.State.BACK)
        // The toolbar arrow does the same as the hardware back key: it goes back one page, or
        // leaves the screen from the first page.
        toolbar.onLeftIconClick = { toPreviousPage() }
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back))
    }

    override fun onBackButtonPressed(): Observable<Any> = RxView.clicks(backButton)
    override fun onNextButtonPressed(): Observable<Any> = RxView.clicks(nextButton)

    // From the first page this hands off to the presenter. Otherwise it scrolls back one page and
    // re-checks whether Next should be enabled for the page it lands on.
    override fun toPreviousPage() {
        if (viewPager.currentItem > 0) {
            setCurrentItemWithSmoothScroll(viewPager.currentItem - 1)
            val list = presenter.state.survey?.questions ?: RealmList()
            isAnswerCheckedAndRequired(list, presenter.state.surveyRequest.answers)
        } else
            presenter.toPreviousScreen()
    }

    // Example with 5 pages: at item 2, current is 3, so the pager moves to item 3. At item 4,
    // current is 5, which equals count, so the presenter checks completion instead. A missing
    // adapter always tries to advance.
    override fun toNextPageOrFinish() {
        val count = viewPager.adapter?.count
        val current = viewPager.currentItem + 1

        if(count == null || count != current)
            setCurrentItemWithSmoothScroll(viewPager.currentItem + 1)
        else{
            presenter.onCheckSurveyCompleted()
        }
    }

    private fun setCurrentItemWithSmoothScroll(item: Int) {
        viewPager.setCurrentItem(item, true)
    }

    // The title follows the survey on every render. The pager is rebuilt only on the first render
    // of a survey with questions, or when a refresh is asked for. A rebuild clears both flags and
    // replaces any entered answers with blanks.
    override fun render(state: TelmedexSurveyDetailsViewState) {
        val survey = state.survey
        if (survey != null) {
            findViewById<CLMToolbar>(R.id.toolbar).apply {
                setTitle(survey.name)
            }
        }

        if (survey != null && ((survey.questions.size > 0 && isFirstRender) || state.refreshSurvey)) {
            isFirstRender = false
            state.refreshSurvey = false
            state.surveyRequest.code = survey.code
            (state.surveyRequest as TelmedexSurveyRequest).answers = emptyAnswerList(survey)
            viewPager.adapter =
                    TelmedexSurveyAdapter(context, survey.questions, state.surveyRequest, this)

            // The loader is shown only for more than one question, and its progress value is set
            // to the question count.
            if (survey.questions.size > 1) {
                loader.visibility = View.VISIBLE
                loader.setProgress(survey.questions.size)
            }

            // The counter and label are filled here only while the pager is on its first item.
            // Other pages get them from the page listener.
            if (viewPager.currentItem == 0) {
                questionCounterLabel.text = context.getString(
                    R.string.labels_survey_details_questionCounter,
                    viewPager.currentItem + 1, survey.questions.size
                )

                questionLabel.text = if (survey.questions.isNotEmpty()) {
                    survey.questions[0]?.let {
                        if (it.required) {
                            context.getString(
                                R.string.labels_core_commmon_mandatory_field,
                                survey.questions[viewPager.currentItem]?.question
                            )
                        } else {
                            it.question
                        }
                    }
                } else ""
            }
            // The old listener goes first; otherwise it would keep firing against the previous
            // survey and state.
            pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            val listener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Example: swiping from page 2 to page 3 gives position 3. If question index 2 is
                // required and has no non-empty answer, toPreviousPage runs from item 3, the pager
                // returns to item 2, and no labels are updated.
                override fun onPageSelected(position: Int) {
                    hideKeyboard()
                    // A required question left unanswered sends the pager back to it
                    if (position - 1 >= 0 && survey.questions.isNotEmpty() && survey.questions[position - 1]?.required == true) {
                        if (!hasAnswerForCode(state.surveyRequest, survey.questions[position - 1]?.questionId)) {
                            toPreviousPage()
                            if (position == 0) backButton.visibility else {
                                backButton.visibility
                            }
                            return
                        }
                    }
                    // Counter and progress are one-based: item 0 shows as 1.
                    loader.setSelectedProgress(viewPager.currentItem + 1)
                    questionCounterLabel.text = context.getString(
                        R.string.labels_survey_details_questionCounter,
                        viewPager.currentItem + 1, survey.questions.size
                    )
                    questionLabel.text =
                            if (survey.questions[position]?.required == true) context.getString(
                                R.string.labels_core_commmon_mandatory_field,
                                survey.questions[viewPager.currentItem]?.question
                            ) else survey.questions[viewPager.currentItem]?.question
                    // The loader progress holds the question count, so a match means this is the
                    // last page. There Next reads Send and is enabled only if a required last
                    // question has an answer.
                    if (loader.getProgress() == position + 1) {
                        nextButton.text = context.getString(R.string.labels_core_common_send)
                        isAnswerCheckedAndRequired(survey.questions, state.surveyRequest.answers)
                    } else {
                        nextButton.text = context.getString(R.string.labels_core_common_next)
                        backButton.visibility = View.VISIBLE
                    }

                    // The first page has no page before it, so Back is hidden there.
                    if (position == 0) backButton.visibility = View.GONE else {
                        backButton.visibility = View.VISIBLE
                    }
                }
            }
            pageChangeListener = listener
            viewPager.addOnPageChangeListener(listener)
        }
    }

    // Answers are built in question order so that index i of the answer list belongs to question
    // i, as isAnswerCheckedAndRequired expects.
    private fun emptyAnswerList(survey: TelmedexSurveyDataContract.TelmedexSurvey): RealmList<TelmedexSurveyAnswer> {
        val emptyToShow = RealmList<TelmedexSurveyAnswer>()
        survey.questions.forEach { emptyToShow.add(TelmedexSurveyAnswer(it.questionId)) }
        return emptyToShow
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token dismisses the keyboard whichever field holds focus.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    // Both lists are read at the current page index. A required question whose answer value is the
    // empty string dims Next to half opacity and disables it. Any other case restores Next.
    override fun isAnswerCheckedAndRequired(
        questionList: List<TelmedexSurveyDataContract.TelmedexSurveyQuestion>,
        answerList: List<TelmedexSurveyDataContract.TelmedexSurveyAnswer>
    ) {
        if (questionList[viewPager.currentItem].required && (answerList[viewPager.currentItem].answerValue == "")) {
            nextButton.alpha = 0.5f
            nextButton.isEnabled = false
        } else {
            nextButton.alpha = 1f
            nextButton.isEnabled = true
        }
    }

    override fun showProgress(showProgress: Boolean) {
        surveyDetailsProgress.renderProgress(showProgress)
    }

    // Only the key-down of back is consumed, so one press moves back one page. The key-up and all
    // other keys go to the default handling.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            toPreviousPage()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // A null id gives false. Otherwise only the first answer with a matching question id counts,
    // and it must have a non-empty value.
    private fun hasAnswerForCode(answers: TelmedexSurveyDataContract.TelmedexSurveyRequest, questionId: Long?): Boolean {
        questionId?.let { nnCode ->
            val list = answers.answers.filter { it.questionId == nnCode }
            return list.isNotEmpty() && list.first().answerValue.isNotEmpty()
        } ?: return false
    }
}
