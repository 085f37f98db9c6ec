/*
 * A ConstraintLayout view that lists surveys in a CLMListView and forwards taps to its presenter.
 * inject assigns the lateinit presenter from the injector, keyed by this view paired with the
 * fragment, so it must run before any tap reaches onItemClick. init then sets up the toolbar and
 * list from ids in the inflated layout. render binds the list to the state's surveys, showing or
 * hiding each row's date and description labels.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexSurveyListScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexContentContract.TelmedexSurveyListView {

    companion object {
        /**
         * The screen_survey_list_telmedex layout must contain the toolbar and list ids looked up
         * below.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_survey_list_telmedex)
    }

    /**
     * Resolved eagerly when the view is constructed, not in inject, using the tagged formatter
     * binding.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_2")

    override lateinit var presenter: TelmedexContentContract.TelmedexSurveyListPresenter

    /**
     * Calls the interface's default inject first, then resolves the presenter from a binding keyed
     * by the pair of this view and the fragment.
     */
    override fun inject(fragment: BaseFragment) {
        super<TelmedexContentContract.TelmedexSurveyListView>.inject(fragment)
        presenter = injector(context).with<Pair<TelmedexContentContract.TelmedexSurveyListView, Fragment>>(this to fragment).instance()
    }

    /**
     * Order is the interface's default init, then the toolbar, then the list; both helpers look up
     * child ids, so the layout's children must already exist.
     */
    override fun init() {
        super<TelmedexContentContract.TelmedexSurveyListView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.toolbar).apply {
            setTitle(context.getString(R.string.labels_surveys_toolbar_title))
            setState(ToolbarContract.State.BACK)
            hideBackgroundImage()
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.list).apply {
            setLayout(R.layout.item_list_survey_telmedex)
            // The gap is 10 dp converted to pixels: at density 2.0 this gives 20 px between items.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 10f * resources.displayMetrics.density))
        }
    }

    /**
     * Each call builds a new Renderable that captures this state; both binding and clicks index
     * into that captured list.
     */
    override fun render(state: TelmedexContentContract.TelmedexSurveyListViewState) {
        findViewById<CLMListView>(R.id.list).render(object : Architecture.CLMListView.Renderable {
            // Fixed when the Renderable is created, from the size of the state's list at that
            // moment.
            override val size: Int = state.surveys.size

            override fun bindView(view: View, position: Int) {
                val currentSurvey = state.surveys[position]

                view.findViewById<CLMLabel>(R.id.itemListSurveyName).text = currentSurvey.name
                // Blankness is tested on endDate, but the shown text comes from endDateLong; both
                // branches set visibility, so the label depends only on the current survey.
                if (currentSurvey.endDate.isNotBlank()) {
                    val label = view.findViewById<CLMLabel>(R.id.itemListSurveyDate)
                    label.text = dateFormatter.parseAndFormatDateTime(currentSurvey.endDateLong)
                    label.visibility = View.VISIBLE
                } else {
                    view.findViewById<CLMLabel>(R.id.itemListSurveyDate).visibility = View.GONE
                }

                // Same rule for the description: empty or whitespace-only text counts as blank and
                // hides the label.
                if (currentSurvey.description.isNotBlank()) {
                    val label = view.findViewById<CLMLabel>(R.id.itemListSurveyDescription)
                    label.visibility = View.VISIBLE
                    label.text = currentSurvey.description
                } else {
                    view.findViewById<CLMLabel>(R.id.itemListSurveyDescription).visibility = View.GONE
                }
            }

            // The position indexes the captured state's surveys, so it must be within the size
            // reported above.
            override fun onItemClick(item: View, position: Int) {
                presenter.onSurveyClick(state.surveys[position])
            }

        })
    }
}
