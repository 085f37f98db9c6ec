/*
 * A ConstraintLayout-based locations screen: once a hosting fragment calls inject, it gets its
 * presenter from the Kodein injector, reads the screen mode from the fragment's arguments and sets
 * up the filter/search bar, toolbar and bottom menu for that mode. It shows two tabs, map and
 * list, in a ViewPager backed by a private FragmentPagerAdapter and linked to a tab layout. Page
 * changes, toolbar back clicks, filter and search taps and the hardware back key are all passed to
 * the presenter. inject must run before any of these paths, because presenter is lateinit.
 */
package com.talronor.clm.mobile.telmedex.location.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationMainPresenter
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationMainView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationTab
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationTabs
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationScreenType
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationScreenType.LOCATION_TYPE
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationScreenType.PARTER_LOCATION_TYPE
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationScreenType.SEARCH_LOCATION_TYPE
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseFragment.Companion.OBJECT_ID
import com.talronor.clm.mobileapp.core.presentation.BaseFragment.Companion.newInstance
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_location_main_alshaya.view.*

class TelmedexLocationMainScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationMainView  {
    override lateinit var presenter: TelmedexLocationMainPresenter
    // Stays LOCATION_TYPE until inject overwrites it with the mode read from the fragment
    // arguments.
    override var locationType: LocationScreenType = LOCATION_TYPE

    override fun inject(fragment: BaseFragment) {
        val injector = context.injector()
        val kodein = injector as KodeinAwareBase
        // The presenter is resolved with this view and the host fragment as its arguments.
        presenter = kodein.with(Pair<TelmedexLocationMainView, Fragment>(this, fragment)).instance()
        val state = retrieveState(fragment)

        // LOCATION_TYPE has no branch, so the filter and search controls keep their layout state
        // in that mode.
        when (state) {
            PARTER_LOCATION_TYPE -> locationsMainFilterSearch.hideFilter()
            SEARCH_LOCATION_TYPE -> {
                // In search mode the whole bar is hidden when the presenter reports an active
                // dependent predicate; otherwise only the search button is hidden.
                if (presenter.isDependentPredicateActiv())
                    hideFilterSearchView()
                else
                    locationsMainFilterSearch.hideSearchButton()
            }

        }
        // Set before the tabs and the init calls, because newInstance, initToolbar and
        // initBottomMenu all read locationType.
        locationType = state
        // List order fixes page positions: the map is 0 and the list is 1. These are the positions
        // onPageSelected hands to the presenter.
        val fragments = listOf<TelmedexLocationTab>(
            TelmedexLocationTab(R.string.labels_locations_main_tab_map, newInstance(R.layout.screen_location_telmedex, locationType.value)),
            TelmedexLocationTab(R.string.labels_locations_main_tab_list, newInstance(R.layout.screen_location_list_telmedex, locationType.value))
        )
        val tabs = TelmedexLocationTabs(fragments)
        // Uses the host fragment's child fragment manager, so the page fragments are nested under
        // it.
        locationsMainViewPager.adapter = TelmedexLocationsMainPagerAdapter(fragment.childFragmentManager, tabs, locationsMainViewPager.context)
        locationsMainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each selected index goes to the presenter twice, first for bar visibility and then
            // for the filter count.
            override fun onPageSelected(position: Int) {
                presenter.hideOrShowFilterSearchView(position)
                presenter.refreshFilterAmount(position)
            }

        })
        // Tab titles come from the adapter's getPageTitle.
        locationsMainTabLayout.setupWithViewPager(locationsMainViewPager)

        initToolbar()
        initFilterSearchView()
        initBottomMenu()
    }


    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location_main_alshaya)
    }

    private fun retrieveState(fragment: Fragment): LocationScreenType {
        // Missing arguments, a missing key and a non-Int value all produce null and fall through
        // to LOCATION_TYPE. For example, a fragment with no OBJECT_ID opens the plain locations
        // mode.
        return when (fragment.arguments?.get(OBJECT_ID) as? Int) {
            SEARCH_LOCATION_TYPE.value -> SEARCH_LOCATION_TYPE
            PARTER_LOCATION_TYPE.value -> PARTER_LOCATION_TYPE
            else -> LOCATION_TYPE
        }
    }


    private fun initToolbar() {
        when (locationType) {
            PARTER_LOCATION_TYPE -> locationsMainToolbar.apply {
                setTitle(resources.getString(R.string.locations_title))
                setState(ToolbarContract.State.BACK)
                onLeftIconClick = {
                    presenter.onBackPressed()
                }
                setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            }
            SEARCH_LOCATION_TYPE -> locationsMainToolbar.apply {
                // The title is formatted with the presenter's dependent search query.
                setTitle(context.getString(R.string.locations_search_label_result, presenter.getDependentSearchQuery()))
                setState(ToolbarContract.State.BACK)
                onLeftIconClick = {
                    presenter.onBackPressed()
                }
                setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            }
            else -> locationsMainToolbar.apply {
                setTitle(resources.getString(R.string.locations_title))
                setState(ToolbarContract.State.DEFAULT)
            }
        }
    }

    private fun initFilterSearchView() {
        locationsMainFilterSearch.run {
            filter.setOnDebouncedClickListener {
                presenter.onFilterButtonClick()
            }
            searchButton.setOnDebouncedClickListener {
                presenter.onSearchButtonClick()
            }
        }
    }

    private fun initBottomMenu() {
        // Only the plain locations mode shows the bottom menu; other modes leave the menu as it
        // was.
        if (locationType == LOCATION_TYPE){
            val kodein = context.injector() as KodeinAwareBase
            val menu = kodein.instance<MenuContract.View>()
            menu.show()
            menu.setActive(3)
        }

    }

    // Only a back ACTION_DOWN is consumed, returning true after the presenter handles it. Back
    // ACTION_UP, other keys and a null event go to super.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        when {
            event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                presenter.onBackPressed()
            }
            else -> return super.dispatchKeyEvent(event)
        }
        return true
    }



    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the
    // resumed state.
    private class TelmedexLocationsMainPagerAdapter(fm: FragmentManager, val tabs: TelmedexLocationTabs, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = tabs.fragmentsWithTitles.size
        override fun getItem(position: Int): Fragment {
            val size = tabs.fragmentsWithTitles.size
            // Rejects indexes at or past the end with a message giving the index and size.
            // Negative indexes are not checked here and fail in the list lookup instead.
            if (position >= size) {
                throw IndexOutOfBoundsException("Invalid index $position, size is $size")
            }
            // Returns the fragment instance stored in the tab, so the same object is handed out on
            // every call for a position.
            return tabs.fragmentsWithTitles[position].view
        }

        override fun getPageTitle(position: Int): CharSequence = context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
    }

    override fun render(state: TelmedexLocationViewState) {
        renderActiveFiltersAmount(state.activeFilter)
    }

    override fun renderActiveFiltersAmount(activeFilter: Int) {
        // Partner mode skips the update, so its bar never shows a filter count.
        if (locationType != PARTER_LOCATION_TYPE)
            locationsMainFilterSearch.setAmount(activeFilter)
    }

    override fun hideFilterSearchView() {
        // GONE also releases the bar's space in the layout, unlike INVISIBLE.
        locationsMainFilterSearch.visibility = View.GONE
    }

    override fun showFilterSearchView() {
        locationsMainFilterSearch.visibility = View.VISIBLE
    }
}
