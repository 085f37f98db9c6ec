/*
 * Builds the two pages, wires the pager to the tabs and selects the start page, all during inject.
 * Page changes are passed to the presenter, which decides filter and search visibility; render
 * only refreshes the filter count.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardTab
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardTabs
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.list.TelmedexRewardListScreen
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist.TelmedexRewardWishlistScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_rewards_telmedex.view.*

/**
 * The Rewards bottom tab: the reward list and the wishlist as two pages, opened on the wishlist when
 * the navigation argument is "wishlist".
 */
class TelmedexRewardScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), TelmedexRewardContract.TelmedexRewardView {

    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardPresenter

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rewards_telmedex)
    }

    override fun init() {
        super<TelmedexRewardContract.TelmedexRewardView>.init()
        rewardsFilterSearch.filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
        rewardsFilterSearch.searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is keyed on this view and the hosting fragment, and must be set before the
        // page listener below can call it.
        presenter = context.injector.with(Pair<TelmedexRewardContract.TelmedexRewardView, Fragment>(this, fragment)).instance()

        // Shows the shared menu and marks item 1 active for this tab.
        context.injector.instance<MenuContract.View>().apply {
            show()
            setActive(1)
        }

        // Tab order fixes the positions: 0 is the reward list and 1 the wishlist, which the
        // position checks in this class and in the presenter rely on.
        val tabs = TelmedexRewardTabs(
            mutableListOf(
                TelmedexRewardTab(R.string.labels_redemption_rewards_tab_rewards, BaseFragment.newInstance(TelmedexRewardListScreen.ENTRY.layoutId)),
                TelmedexRewardTab(R.string.labels_redemption_rewards_tab_wishlist, BaseFragment.newInstance(TelmedexRewardWishlistScreen.ENTRY.layoutId))
            )
        )
        // Pages are child fragments of the hosting fragment, and with this adapter behaviour only
        // the visible page is resumed.
        rewardsViewPager.adapter = TelmedexRewardPagerAdapter(fragment.childFragmentManager, tabs, context)
        rewardsViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.hideOrShowFilterSearchView(position)
                presenter.refreshFilterAmount()
            }
        })
        // Tab titles come from the adapter's getPageTitle once the layout is linked to the pager.
        rewardsTabLayout.setupWithViewPager(rewardsViewPager)

        // Any other argument, or none, leaves the pager on the reward list.
        if (fragment.arguments?.get(BaseFragment.ARG_KEY) == "wishlist") rewardsViewPager.currentItem = 1
        // Called directly because opening on page 0 is no page change for the listener to report.
        presenter.hideOrShowFilterSearchView(rewardsViewPager.currentItem)
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        refreshFilterAmount(state.activeFilter)
    }

    override fun showFilterSearchView() {
        rewardsFilterSearch.visibility = View.VISIBLE
    }

    override fun hideFilterSearchView() {
        rewardsFilterSearch.visibility = View.GONE
    }

    override fun refreshFilterAmount(rewardsFilterAmount: Int) {
        rewardsFilterSearch.setAmount(rewardsFilterAmount)
    }

    private class TelmedexRewardPagerAdapter(fm: FragmentManager, val tabs: TelmedexRewardTabs, val context: Context) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = tabs.fragmentsWithTitles.size

        /**
         * Returns the fragment already built in the tab list instead of making a new one;
         * FragmentPagerAdapter only asks when no fragment for that position is attached.
         */
        override fun getItem(position: Int) = tabs.fragmentsWithTitles[position].view

        override fun getPageTitle(position: Int): CharSequence = context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
    }
}
