/*
 * A RelativeLayout hosts a paged enrollment flow in a view pager, with a progress bar and toolbar
 * title that follow the current page. inject must run before anything else. It gets the presenter
 * bound to this view and the fragment, attaches the adapter, registers this view with the
 * callbacks handler and builds a date picker dialog. Clicks from the pages come in through
 * OnEnrollClickListener and are passed to the presenter. Navigation calls and scan results
 * arriving in activityResult then change the pager, the progress bar and the current page's
 * fields.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.R
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_enroll_new.view.*
import java.util.Calendar

class EnrollScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), EnrollContract.EnrollView, OnEnrollClickListener, Architecture.CLMCallback {

    companion object {
        /**
         * Navigation point that opens the screen_enroll_new layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_enroll_new)
    }

    override fun init() {
        super.init()
    }

    override fun viewName(): String? {
        return super.viewName()
    }

    /**
     * Acts only on REQUEST_CODE with RESULT_OK and reads the "scanResults" extra. It falls back to
     * "---" when the extra or the first result's code is null. The result is always passed on to
     * super afterwards.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                val result = it.getParcelableArrayListExtra<ScanResult>("scanResults")
                val code = result?.get(0)?.code ?: "---"
                ClmLogger.log("$code CODEX")
                // Fills the "cardNumber" field of the page now shown, not of a fixed page.
                viewPagerAdapter.setValueForEditText("cardNumber", viewPager.currentItem, code)
            } ?: run {
                ClmLogger.log("DATA NULL")
            }
        }
        super.activityResult(requestCode, resultCode, data)
    }


    // Request code of the scan result delivered to activityResult
    private val REQUEST_CODE = 49374

    // The back key steps back through the enrollment pages
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            // Only ACTION_DOWN is handled here. The matching ACTION_UP goes on to super. Returning
            // true stops the default back handling from also running.
            if (it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_DOWN) {
                goToPreviousPage()

                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun goToPreviousPage() {
        // Progress is 1-based and titles are read by page index. Going back from index 2 shows
        // index 1, progress 2 and titleList[1].
        viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        loader.setProgress(viewPager.currentItem + 1)
        setToolbarTitle(titleList[viewPager.currentItem])
    }

    override fun goToNextPage() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        loader.setProgress(viewPager.currentItem + 1)
        setToolbarTitle(titleList[viewPager.currentItem])
    }

    override fun goBackOnError() {
        viewPager.setCurrentItem(0, false)
        // Jumps to the first page without animation. Progress is 1-based, so it reads 1.
        loader.setProgress(viewPager.currentItem + 1)
        setToolbarTitle(titleList[0])
    }

    override fun setEnrollAttributes(state: EnrollViewState) {
        TODO("Not yet implemented")
    }

    /**
     * Assigned in inject. Reading it before then throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: EnrollContract.EnrollPresenter

    /**
     * One title per pager page, read by pager index. It must grow with the adapter, as
     * addAsNextScreen does.
     */
    private lateinit var titleList: ArrayList<String>
    private var dialog: Dialog? = null
    /**
     * Set to the current time in inject. Its year, month and day seed the date picker.
     */
    lateinit var mCalendar: Calendar


    /**
     * Created with the view, with this view as the pages' click listener.
     */
    private var viewPagerAdapter: EnrollAdapter = EnrollAdapter(context, this)

    override fun getViewById(id: String): View? {
        // Looks only within the page now shown.
        return viewPagerAdapter.getViewById(id, viewPager.currentItem)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Inserts the new page right after the current one and resizes the progress bar to the new
     * page count. It copies the current title for the new page, then asks the presenter to move
     * on. For example, on index 1 of 3 pages, the view goes to index 2, the maximum becomes 4 and
     * titleList[2] equals titleList[1].
     */
    override fun addAsNextScreen(view: Pair<View, List<EnrollRecordData>>) {
        val pos = viewPager.currentItem + 1
        viewPagerAdapter.addView(view.first, pos, view.second)
        viewPagerAdapter.notifyDataSetChanged()
        setUpProgressbar(viewPager.currentItem)
        titleList.add(pos, titleList[viewPager.currentItem])
        onNextClicked()
    }

    override fun onNextClicked() {
        presenter.onNextClicked()
    }

    override fun renderProgress(renderProgress: Boolean) {
        if (renderProgress)
            progress.visibility = View.VISIBLE
        else progress.visibility = View.GONE
    }

    override fun onSocialEnrollPressed() {
        TODO("Not yet implemented")
    }


    override fun onEnrollClicked(enrollmentHelperList: List<EnrollRecordData>) {
        // Unregisters this view from the callbacks handler before enrolling, so it gets no further
        // callbacks from that handler.
        injector(context).instance<Architecture.CLMCallbacksHandler>().removeCallback(this)
        presenter.enroll(enrollmentHelperList)
    }

    override fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>?) {
        presenter.onViewClicked(id, enrollmentHelperList)
    }

    private fun generateEnrollSteps(state: EnrollViewState) {
        viewPagerAdapter.addViewHashMap(presenter.generateEnrollSteps(state))

        viewPagerAdapter.notifyDataSetChanged()

        titleList = presenter.titleList
        setToolbarTitle(titleList[0])
        setUpProgressbar(1)

    }

    private fun setUpProgressbar(position: Int) {
        // The maximum is the adapter's page count. The progress is the given position, unchanged.
        loader.max = viewPagerAdapter.count
        loader.progress = position
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with(Pair<EnrollContract.EnrollView, BaseFragment>(this, fragment)).instance()

        // The adapter is attached only once. If inject runs again, the adapter that is already
        // attached is just refreshed.
        if (viewPager.adapter == null) viewPager.adapter = viewPagerAdapter else viewPagerAdapter.notifyDataSetChanged()
        injector(context).instance<Architecture.CLMCallbacksHandler>().addCallback(this)
        mCalendar = Calendar.getInstance()
        // The dialog is only built when the fragment has an activity. Otherwise it stays null.
        fragment.activity?.let {
            dialog = DatePickerDialog(it, DatePickerDialog.OnDateSetListener { _, _, _, _ ->
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH))
        }
    }


}
