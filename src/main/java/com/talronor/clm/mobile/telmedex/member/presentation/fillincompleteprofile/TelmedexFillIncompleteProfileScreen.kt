/*
 * Shows a multi-step profile form as pages in a view pager and hands every user decision to a
 * presenter resolved through Kodein. The presenter is injected before `init` binds the toolbar,
 * pager and spinner. It then pushes a view state into `setAttributes`, which asks the presenter
 * for the step views and titles, fills the adapter and resets to page 0. The toolbar and the Back
 * key move one page back, the presenter drives forward moves through `goToNextPage`, and
 * `titleList` plus the 1-based loader progress must stay in step with `viewPager.currentItem`.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.presentation.adapter.TelmedexEnrollAdapter
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexFillIncompleteProfilePresenter
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexFillIncompleteProfileView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexFillIncompleteProfileViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMViewPager
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.presentation.EnrollAdapter
import com.talronor.clm.mobileapp.enroll.presentation.OnEnrollClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_fill_incomplete_profile_telmedex.view.*

class TelmedexFillIncompleteProfileScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), TelmedexFillIncompleteProfileView, OnEnrollClickListener {

    companion object {
        /**
         * Navigation target keyed by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_fill_incomplete_profile_telmedex)
    }

    override lateinit var presenter: TelmedexFillIncompleteProfilePresenter

    private val viewPagerAdapter: EnrollAdapter = TelmedexEnrollAdapter(context, this)

    private lateinit var viewPager: CLMViewPager
    private lateinit var toolbar: CLMToolbarBig
    private lateinit var progressCircle: RelativeLayout
    private lateinit var dateFormatter: ClmDateFormatter
    private lateinit var dateFormatterApi: ClmDateFormatter
    // Mirrors whether the spinner is shown; while true, `setAttributes` ignores incoming states.
    private var isEnrollProgress: Boolean = false
    // One title per pager page, indexed by page position; it is only assigned in `generateSteps`,
    // so page navigation before that throws on this lateinit.
    private lateinit var titleList: List<String>

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with this view and the hosting fragment as its factory
        // argument.
        presenter = context.injector().with(Pair<TelmedexFillIncompleteProfileView, Fragment>(this, fragment)).instance()
        dateFormatter = context.injector().instance("TELMEDEX_DATE_FORMATTER_3")
        dateFormatterApi = context.injector().instance("TELMEDEX_DATE_FORMATTER_4")
    }

    override fun init() {
        // The explicit qualifier selects the view interface's `init` before the children are
        // looked up.
        super<TelmedexFillIncompleteProfileView>.init()

        toolbar = findViewById(R.id.fillIncompleteProfileToolbar)
        viewPager = findViewById(R.id.fillIncompleteProfileViewPager)
        progressCircle = findViewById(R.id.fillIncompleteProfileProgress)
        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        toolbar.setOnDebouncedClickListener { goToPreviousPage() }
        toolbar.setBackgroundImage(ContextCompat.getDrawable(toolbar.context, R.drawable.il_login_header))
    }

    private fun goToPreviousPage() {
        hideKeyboard()
                // On page 0 the presenter handles leaving the screen. Otherwise the pager steps
                // back, and `currentItem` already holds the new index, so going from page 2 to
                // page 1 sets progress 2 and the title at index 1.
                if (viewPager.currentItem != 0) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                    fillIncompleteProfileLoader.setProgress(viewPager.currentItem + 1)
                    setToolbarTitle(titleList[viewPager.currentItem])
                } else {
                    presenter.onPreviousScreen()
                }
    }

    private fun hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for whatever window this layout is attached to.
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    private fun initViewPager() {
        // Keeps up to six pages on each side of the current one attached instead of recreating
        // them.
        viewPager.offscreenPageLimit = 6
        // A reused pager keeps its adapter and is only refreshed.
        if (viewPager.adapter == null) {
            viewPager.adapter = viewPagerAdapter
        } else {
            viewPagerAdapter.notifyDataSetChanged()
        }
        // After `init` the screen stays locked until someone calls `renderProgress(false)`,
        // because `setAttributes` is skipped while this flag is set.
        renderProgress(true)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-down half of Back is consumed; the key-up and every other key go to the
        // default dispatch.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            goToPreviousPage()
            true
        } else
            super.dispatchKeyEvent(event)
    }

    override fun setAttributes(state: TelmedexFillIncompleteProfileViewState) {
        if (!isEnrollProgress) {
            generateSteps(state)
            renderProgress(false)
        }
    }

    private fun generateSteps(state: TelmedexFillIncompleteProfileViewState) {
        viewPagerAdapter.addViewHashMap(presenter.generateSteps(state))
        // The adapter receives the presenter's step views first, so the presenter can update the
        // screen at position 0 before the pager is refreshed.
        presenter.updateScreenAtPosition()
        viewPagerAdapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, true)
        titleList = presenter.getTitleList(state)
        if (titleList.isNotEmpty()) setToolbarTitle(titleList[0])
        // A single-step form has nothing to track, so the loader is hidden.
        if (titleList.size == 1) fillIncompleteProfileLoader.visibility = View.GONE
        // This sets the loader's max to the page count. Its progress is then overwritten on the
        // next line, so with 4 steps the loader ends at 1 of 4.
        setUpProgressbar(viewPager.getLastKnownLocation())
        fillIncompleteProfileLoader.setProgress(viewPager.currentItem + 1)
    }

    private fun setUpProgressbar(position: Int) {
        fillIncompleteProfileLoader.max = viewPagerAdapter.count
        fillIncompleteProfileLoader.setProgress(position)
    }

    override fun renderProgress(renderProgress: Boolean) {
        this@TelmedexFillIncompleteProfileScreen.isEnrollProgress = renderProgress
        if (renderProgress) {
            // Raises the spinner above the pager so it covers the form.
            progressCircle.bringToFront()
            progressCircle.visibility = View.VISIBLE
        } else {
            progressCircle.visibility = View.GONE
        }
    }

    override fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>?) {
        // Without an explicit list, the records from every page are flattened into one list for
        // the presenter.
        val list = if(enrollmentHelperList != null) enrollmentHelperList else viewPagerAdapter.enrollData.flatten()
        presenter.onButtonClicked(id, list)
    }

    override fun onNextClicked() {
        // Only the current index is reported; the presenter decides whether to call
        // `goToNextPage`.
        presenter.onNextClicked(viewPager.currentItem)
    }

    override fun onEnrollClicked(enrollmentHelperList: List<EnrollRecordData>) {
        presenter.enroll(enrollmentHelperList)
    }

    override fun goToNextPage() {
        hideKeyboard()
                // The new index is read back after the move, so advancing from page 0 shows
                // progress 2 and the title at index 1.
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                fillIncompleteProfileLoader.setProgress(viewPager.currentItem + 1)
                setToolbarTitle(titleList[viewPager.currentItem])
        presenter.updateScreenAtPosition()
    }

    override fun getViewById(id: String): View? {
        // The lookup is limited to views on the currently visible page.
        return viewPagerAdapter.getViewById(id, viewPager.currentItem)
    }

    override fun getEnrollData(): List<EnrollRecordData> {
        return viewPagerAdapter.enrollData.flatten()
    }

    override fun showBlankScreen(show: Boolean) {
        // Toggles the overlay used to blank the form.
        fillIncompleteBlankScreen.visibility = if (show) View.VISIBLE else View.GONE
    }
}
