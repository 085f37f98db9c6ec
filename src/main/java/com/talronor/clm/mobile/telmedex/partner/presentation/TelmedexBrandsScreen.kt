/*
 * A coordinator layout that shows a brands screen with two swipeable pages, all brands and
 * followed brands, under a tab strip, a toolbar and a filter/search bar. inject must run before
 * any page change or render, because it sets the presenter and builds the pager. init then sets
 * the toolbar and routes filter and search clicks to the presenter. Page selection and render
 * report the current page to the presenter, and the show, hide and refresh methods update the
 * filter bar's visibility and count.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsView.FilterType
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsView.ListType
import com.talronor.clm.mobile.telmedex.util.views.FlippableViewPager
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.core.util.components.CLMTabLayout
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexBrandsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CoordinatorLayout(context, attrs, defStyleAttr), TelmedexBrandsContract.TelmedexBrandsView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_brands_telmedex)
    }

    override lateinit var presenter: TelmedexBrandsContract.TelmedexBrandsPresenter

    /**
     * Child views are found again with findViewById on each access and are not cached, so they
     * work only once the layout's children exist.
     */
    private val brandsViewPager: FlippableViewPager
        get() = findViewById(R.id.brandsViewPager)

    private val brandsTabLayout: CLMTabLayout
        get() = findViewById(R.id.brandsTabLayout)

    private val brandsToolbar: CLMToolbarBig
        get() = findViewById(R.id.brandsToolbar)

    private val brandsFilterSearch: CLMFilterSearchView
        get() = findViewById(R.id.brandsFilterSearch)

    override fun inject(fragment: BaseFragment) {
        // The view and its host fragment are passed as the factory argument. Reading the lateinit
        // presenter before this line throws.
        presenter = context.injector().with(Pair<TelmedexBrandsContract.TelmedexBrandsView, Fragment>(this, fragment)).instance()
        // Page positions are compared with ListType ordinals elsewhere, so this tab order must
        // match ListType's declaration order.
        val fragmentList = TelmedexBrandsContract.TelmedexBrandsTabs(listOf(
                TelmedexBrandsContract.TelmedexBrandsTab(R.string.labels_brands_tabs_all, BaseFragment.newInstance(R.layout.screen_brands_list_telmedex, 0)),
                TelmedexBrandsContract.TelmedexBrandsTab(R.string.labels_brands_tabs_followed, BaseFragment.newInstance(R.layout.screen_brands_followed_list_telmedex, 1))
        ))

        // The child fragment manager is used because the pages are nested inside the host
        // fragment.
        brandsViewPager.adapter = TelmedexBrandsPagerAdapter(fragment.childFragmentManager, fragmentList, brandsViewPager.context)
        brandsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // On every selection the presenter receives the new position, first for the filter
            // type, then for filter-bar visibility, then for the filter count.
            override fun onPageSelected(position: Int) {
                presenter.setFilterType(position)
                presenter.hideOrShowFilterSearchViewForGuestInOffersList(position)
                presenter.refreshFilterAmount(position)
            }
        })

        // The tab labels come from the adapter's getPageTitle.
        brandsTabLayout.setupWithViewPager(brandsViewPager)
    }

    override fun init() {
        super.init()
        initToolbar()
        initSearchAndFilter()
    }

    private fun initToolbar(){
        brandsToolbar.setTitle(R.string.labels_brands_toolbar_title)
        brandsToolbar.hideBackgroundImage()
    }

    private fun initSearchAndFilter(){
        brandsFilterSearch.filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
        brandsFilterSearch.searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
    }

    override fun render(state: TelmedexBrandsContract.TelmedexBrandsViewState) {
        // The pager moves only when the initial list is the followed one. Moving to a different
        // page fires the onPageSelected listener registered in inject.
        if (state.initList == ListType.FOLLOWED.ordinal) {
            brandsViewPager.setCurrentItem(ListType.FOLLOWED.ordinal, true)
        }
        // Visibility is checked against the pager's actual page rather than state.initList.
        presenter.hideOrShowFilterSearchViewForGuestInOffersList(brandsViewPager.currentItem)
        renderActiveFiltersAmount(state)
    }

    private fun renderActiveFiltersAmount(state: TelmedexBrandsContract.TelmedexBrandsViewState) {
        // Any filter type other than ALL shows the followed count.
        val allFilterAmount = when(state.filterType){
            FilterType.ALL -> state.allFilterAmount
            else -> state.followedFilterAmount
        }
        brandsFilterSearch.setAmount(allFilterAmount)
    }


    override fun showFilterSearchView() {
        brandsFilterSearch.visibility = android.view.View.VISIBLE
    }

    override fun hideFilterSearchView() {
        brandsFilterSearch.visibility = android.view.View.GONE
    }

    override fun refreshFilterAmount(position: Int, allFilterAmount: Int, followedFilterAmount: Int) {
        // Any position other than ALL's ordinal, for example 1, shows the followed count.
        if (position == ListType.ALL.ordinal) {
            brandsFilterSearch.setAmount(allFilterAmount)
        } else {
            brandsFilterSearch.setAmount(followedFilterAmount)
        }
    }

    /**
     * With this behavior only the visible page's fragment is resumed, and the other pages stay at
     * most started.
     */
    private class TelmedexBrandsPagerAdapter(fm: FragmentManager, val tabs: TelmedexBrandsContract.TelmedexBrandsTabs, val context: Context) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getItem(position: Int): Fragment {
            // With two tabs, position 2 or higher throws. Otherwise it returns the fragment
            // instance created in inject.
            if (position >= count) throw IndexOutOfBoundsException("Invalid index $position, size is $count")
            val tab = tabs.fragmentsWithTitles[position]
            return tab.view
        }

        override fun getCount(): Int {
            return tabs.fragmentsWithTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // There is no bounds check here. The title resource is resolved through the adapter's
            // context.
            return context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
        }

    }
}
