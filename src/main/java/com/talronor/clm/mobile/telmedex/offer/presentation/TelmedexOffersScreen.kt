/*
 * Shows a two-tab pager of offers and news under a filter and search bar, and forwards button
 * presses and page changes to an injected presenter. inject must run before any click or page
 * event: it resolves the presenter, shows the menu, builds the tabs and adapter, and can open the
 * news tab. The presenter then answers through showFilterSearchView, hideFilterSearchView and
 * refreshFilterAmount, while render applies a whole state.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersTab
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersTabs
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersView.ListType
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_offers_telmedex.view.*

class TelmedexOffersScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    CoordinatorLayout(context, attrs, defStyle), TelmedexOffersContract.TelmedexOffersView {

    // Assigned only in inject, so reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexOffersContract.TelmedexOffersPresenter

    companion object {
        /**
         * Both points share one layout and differ only in their string, and inject opens the news
         * tab when the fragment argument equals "news".
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_offers_telmedex, "offers")
        val NEWS = Architecture.Navigator.NavigationPoint(R.layout.screen_offers_telmedex, "news")
    }

    override fun init() {
        // Runs the contract's own init before the bar listeners are attached.
        super<TelmedexOffersView>.init()
        initSearchAndFilter()
    }

    private fun initSearchAndFilter() {
        // The listeners read presenter only when clicked, so clicks are safe once inject has run.
        filterSearch.filter.setOnDebouncedClickListener {
            presenter.onFilterPressed()
        }
        filterSearch.searchButton.setOnDebouncedClickListener {
            presenter.onSearchPressed()
        }
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is built from a pair of this view and its host fragment.
        presenter = context.injector.with(Pair<TelmedexOffersContract.TelmedexOffersView, Fragment>(this, fragment)).instance()

        (context.injector.instance<MenuContract.View>()).apply {
            show()
            setActive(2)
        }

        // Tab order sets pager indices: offers is 0 and news is 1, the index that inject opens for
        // "news".
        val fragments = TelmedexOffersTabs(
            listOf(
                TelmedexOffersTab(
                    R.string.labels_offersNews_tabs_offers,
                    BaseFragment.newInstance(R.layout.screen_offers_list_telmedex, 0)
                ),
                TelmedexOffersTab(
                    R.string.labels_offersNews_tabs_news,
                    BaseFragment.newInstance(R.layout.screen_news_list_telmedex, 1)
                )
            )
        )

        // Uses the host fragment's child manager, so tab fragments are nested under it.
        offersViewPager.adapter = QEightOfferPagerAdapter(fragment.childFragmentManager, fragments, offersViewPager.context)

        offersViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // On each selection the presenter updates filter type, bar visibility and filter count
            // for the new position.
            override fun onPageSelected(position: Int) {
                presenter.apply {
                    setFilterType(position)
                    hideOrShowFilterSearchViewForGuestInOffersList(position)
                    refreshFilterAmount(position)
                }
            }

            override fun onPageScrollStateChanged(position: Int) {

            }

        })

        offersTabLayout.setupWithViewPager(offersViewPager)

        val fragmentArgument = fragment.arguments?.get(BaseFragment.ARG_KEY)

        // Only an exact "news" argument moves the pager; null or any other value keeps tab 0.
        if (fragmentArgument != null && fragmentArgument == "news") offersViewPager.currentItem = 1
    }

    override fun render(state: TelmedexOfferViewState) {
        // Moves to the news tab, animated, only when initList equals the NEWS ordinal; otherwise
        // the current tab stays, and visibility is then rechecked for whichever tab is current.
        if (state.initList == TelmedexOffersView.ListType.NEWS.ordinal)
            offersViewPager.setCurrentItem(TelmedexOffersView.ListType.NEWS.ordinal, true)
        presenter.hideOrShowFilterSearchViewForGuestInOffersList(offersViewPager.currentItem)
        renderActiveFiltersAmount(state)
    }

    private fun renderActiveFiltersAmount(state: TelmedexOfferViewState){
        filterSearch.setAmount(
            when(state.filterType){
                // Any filter type other than OFFERS_AND_COUPONS shows the news count.
                TelmedexOffersView.FilterType.OFFERS_AND_COUPONS -> state.offersAndCouponsFilterAmount
                else -> state.newsFilterAmount
            }
        )
    }

    override fun showFilterSearchView() {
        filterSearch.visibility = View.VISIBLE
    }

    override fun hideFilterSearchView() {
        filterSearch.visibility = View.GONE
    }

    override fun refreshFilterAmount(position: Int, offersAndCouponsFilterAmount: Int, newsFilterAmount: Int) {
        // Any position other than the OFFERS ordinal shows the news count.
        if (position == ListType.OFFERS.ordinal)
            filterSearch.setAmount(offersAndCouponsFilterAmount)
        else
            filterSearch.setAmount(newsFilterAmount)

    }

    // With this behavior only the visible tab's fragment reaches the resumed state.
    private class QEightOfferPagerAdapter(fm: FragmentManager, val tabs: TelmedexOffersTabs, val context: Context) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = tabs.fragmentsWithTitles.size

        /**
         * An out-of-range position throws, for example "Invalid index 2, size is 2" with two tabs;
         * otherwise the tab's view is returned.
         */
        override fun getItem(position: Int) =
            tabs.fragmentsWithTitles.getOrElse(position) { throw IndexOutOfBoundsException("Invalid index $position, size is ${tabs.fragmentsWithTitles.size}") }.view

        /**
         * Resolves the tab's title resource, and an out-of-range position throws from the list
         * index.
         */
        override fun getPageTitle(position: Int) = context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)

    }

}
