/*
 * A ConstraintLayout that serves as the view side of the Telmedex enrolment contract. It hosts a
 * pager of enrolment step pages, a toolbar whose title follows the current page, a stepper label
 * and a progress circle. inject must run before any call reaches presenter, and init looks up the
 * child views and wires the toolbar and the adapter. Pages and titleList arrive through
 * setEnrollAttributes; after that, every page move updates the pager position, the title and the
 * stepper together. Actions from the pages come back through OnEnrollClickListener and are
 * forwarded to the presenter, often with the adapter's flattened enrollData.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.presentation.adapter.TelmedexEnrollAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMViewPager
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProgressBar
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.presentation.EnrollAdapter
import com.talronor.clm.mobileapp.enroll.presentation.EnrollViewState
import com.talronor.clm.mobileapp.enroll.presentation.OnEnrollClickListener
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.text.NumberFormat
import java.util.Locale

class TelmedexEnrollScreen : ConstraintLayout, TelmedexEnrollContract.TelmedexEnrollView,
    OnEnrollClickListener {

    private lateinit var progressBar: CLMProgressBar
    private lateinit var toolbar: CLMToolbarBig
    private lateinit var viewPager: CLMViewPager
    private lateinit var progressCircle: ProgressBar
    /**
     * Created at construction with this screen as its click listener, so it already exists when
     * initViewPager attaches it.
     */
    private val viewPagerAdapter: EnrollAdapter = TelmedexEnrollAdapter(context, this)
    /**
     * Both formatters are resolved in inject from named Kodein bindings.
     */
    private lateinit var dateFormatter: ClmDateFormatter
    private lateinit var dateFormatterApi: ClmDateFormatter
    override lateinit var presenter: TelmedexEnrollContract.TelmedexEnrollPresenter
    /**
     * Assigned only in generateEnrollSteps, so a page move or goBackOnError before
     * setEnrollAttributes throws UninitializedPropertyAccessException. It is indexed by pager
     * position, so it must stay as long as the page list.
     */
    private lateinit var titleList: ArrayList<String>
    private var isEnrollProgress: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    override fun init() {
        // Runs the contract's default init before the child views are looked up.
        super<TelmedexEnrollContract.TelmedexEnrollView>.init()
        toolbar = findViewById(R.id.screen_enroll_toolbar)
        viewPager = findViewById(R.id.screen_enroll_view_pager)
        progressCircle = findViewById(R.id.screen_enroll_progress)

        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        toolbar.setOnDebouncedClickListener {
            goToPreviousPage()
        }
        (toolbar as ToolbarContract.View).setTitle(toolbar.context.getString(R.string.labels_enroll_mobile_toolbar_title1))
        toolbar.setBackgroundImage(toolbar.context.getDrawable(R.drawable.il_login_header))
    }

    private fun initViewPager() {
        // Asks the pager to keep six neighbouring pages.
        viewPager.setOffscreenPageLimit(6)
        // The adapter is attached only once; if init runs again on a pager that already has it,
        // the data is just refreshed.
        if (viewPager.adapter == null) {
            viewPager.setAdapter(viewPagerAdapter)
        } else {
            viewPagerAdapter.notifyDataSetChanged()
        }

    }


    // The back key steps back through the enrolment pages instead of leaving the screen.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Defaults to true, so a back ACTION_DOWN is consumed here, while back ACTION_UP and every
        // other key go to the normal dispatch.
        var handled: Boolean = true
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            goToPreviousPage()
        } else {
            handled = super.dispatchKeyEvent(event)
        }
        return handled
    }

    override fun renderProgress(renderProgress: Boolean) {
        this.isEnrollProgress = renderProgress
        progressCircle.renderProgress(renderProgress)
    }

    override fun onSocialEnrollPressed() {
        // flatten merges the per-page record lists into one list for the presenter.
        presenter.enroll(viewPagerAdapter.enrollData.flatten())
    }

    override fun addAsNextScreen(view: Pair<View, List<EnrollRecordData>>) {
        // The new page is inserted right after the current one. From page 2 (index 1), for
        // example, it goes to index 2 and reuses index 1's title, keeping titleList aligned with
        // the pages. onNextClicked then lets the presenter advance.
        val nextIndex = viewPager.currentItem + 1
        viewPagerAdapter.addView(
            view.first,
            nextIndex,
            view.second
        )

        viewPagerAdapter.notifyDataSetChanged()
        titleList.add(nextIndex, titleList[viewPager.currentItem])
        onNextClicked()
    }

    override fun goToNextPage() {
        // Hiding the keyboard and clearing focus stop a field on the old page from keeping input
        // focus after the move.
        hideKeyboard()
        viewPager.clearFocus()
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        setToolbarTitle(titleList[viewPager.currentItem])
        updateStepper()
        // The presenter is asked to set up the country spinner on every forward move.
        presenter.setCountrySpinner()

    }


    private fun updateStepper() {
        // The 1-based position and the page count are formatted with the US locale. With
        // currentItem 1 of 4 pages, the inputs are "2" and "4". When the pager has no adapter, the
        // count falls back to 5.
        var index =
            NumberFormat.getInstance(Locale(
                    "en",
                    "US"
                )).format((viewPager.currentItem + 1).toLong())
        var count =
            viewPager.adapter?.count?.let {
                NumberFormat.getInstance(Locale("en", "US")).format(it.toLong())
            } ?: run {
                NumberFormat.getInstance(Locale("en", "US")).format(5)
            }
        findViewById<CLMLabel>(R.id.screenEnrollStepper).text = context.getString(
            R.string.labels_enrollment_stepper_placeholder,
            index,
            count
        )
        // The analytics step is the 1-based page number, the same number shown in the stepper.
        presenter.logFirebaseSignupStepEvent(viewPager.currentItem + 1)
    }


    override fun goToPreviousPage() {
        hideKeyboard()
        // On the first page, back leaves the flow through the presenter instead of moving the
        // pager.
        if (viewPager.currentItem != 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            setToolbarTitle(titleList[viewPager.currentItem])
            updateStepper()
        }else{
            presenter.onPreviousScreen()
        }
    }


    override fun setToolbarTitle(title: String) {
        (toolbar as ToolbarContract.View).setTitle(title)
    }

    private fun initStepper() {
        updateStepper()
    }

    override fun getViewById(id: String): View? {
        // View lookups are scoped to the page currently shown.
        return viewPagerAdapter.getViewById(id, viewPager.currentItem)
    }

    override fun goBackOnError() {
        // Jumps to the first page without animation, then resyncs the stepper and the title.
        viewPager.setCurrentItem(0, false)
        updateStepper()
        setToolbarTitle(titleList[0])
    }

    override fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>?) {
        presenter.onViewClicked(
            id, enrollmentHelperList ?: viewPagerAdapter.enrollData.flatten()
        )
    }

    override fun onNextClicked() {
        presenter.onNextClicked()
    }

    override fun onEnrollClicked(enrollmentHelperList: List<EnrollRecordData>) {
        presenter.enroll(enrollmentHelperList)
    }

    override fun setEnrollAttributes(state: TelmedexEnrollContract.TelmedexEnrollViewState) {
        generateEnrollSteps(state)
    }

    private fun generateEnrollSteps(state: TelmedexEnrollContract.TelmedexEnrollViewState) {
        // Pages are added and the adapter notified before the pager is moved to page 0. titleList
        // is read only after the presenter has generated the steps.
        viewPagerAdapter.addViewHashMap(presenter.generateEnrollSteps(state))
        viewPagerAdapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, true)
        titleList = presenter.titleList
        setToolbarTitle(titleList[0])
        initStepper()
    }

    /**
     * This overload of the shared contract builds no pages; only the Telmedex state does.
     */
    override fun setEnrollAttributes(state: EnrollViewState) {
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this layout's window token, so it closes whatever keyboard is open on this screen's
        // window.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexEnrollContract.TelmedexEnrollView>.inject(fragment)
        // The presenter is resolved with the (view, fragment) pair as the Kodein context; the
        // formatters are looked up by tag.
        presenter =
            (context.injector() as
                    KodeinAwareBase).with<Pair<TelmedexEnrollContract.TelmedexEnrollView, Fragment>>(this to fragment)
                .instance(); dateFormatter =
        (context.injector() as
                KodeinAwareBase).kodein.instance("TELMEDEX_DATE_FORMATTER_3"); dateFormatterApi =
        (context.injector() as
                KodeinAwareBase).kodein.instance("TELMEDEX_DATE_FORMATTER_4")
    }

    companion object {
        /**
         * Navigation point that inflates the layout containing this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_enroll_telmedex)
    }

    override fun setValueForEditText(id: String, value: String) {
        // Both setters act only on the fields of the current page.
        viewPagerAdapter.setValueForEditText(id, viewPager.currentItem, value)
    }

    override fun setValueForSwitch(id: String, value: Boolean) {
        viewPagerAdapter.setValueForSwitch(id, viewPager.currentItem, value)
    }

    override fun showBlankScreen(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        findViewById<View>(R.id.screenEnrollBlankScreen)
            .visibility = if (show) View.VISIBLE else View.GONE
    }

}
